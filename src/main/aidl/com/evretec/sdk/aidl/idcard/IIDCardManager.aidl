package com.evretec.sdk.aidl.idcard;

import com.evretec.p999.entity.IDCardInfo;

/** The terminal's ID card reader service. */
interface IIDCardManager {
    boolean powerOn();
    boolean powerOff();
    boolean isIDCardReady();
    IDCardInfo searchIDCard();
    IDCardInfo searchIDCard2(int timeout);
    IDCardInfo readIDCard(int timeout);
}
