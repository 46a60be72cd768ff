package com.evretec.p999.sdk.aidl.printer;

parcelable TextParameters;
