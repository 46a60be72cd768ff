package com.evretec.p999.sdk.aidl.system;

parcelable ApnNode;
