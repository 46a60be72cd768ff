package com.evretec.p999.entity;

parcelable IDCardInfo;
