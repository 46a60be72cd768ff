/*
 * Plain holder for one read ID card, with public mutable fields and no behaviour. cardType selects
 * which group of fields carries data: the unprefixed group, the permit-prefixed group or the
 * foreign-prefixed group. Each date is stored as three strings: year, month and day.
 */
package app.device;

/**
 * Fields of one ID card as IdCardParser fills them: cardType 0 resident card, 1 permit (J), 2 foreign (I).
 */
public class CardData {
    public int cardType;
    /**
     * Raw photo bytes as read; the class applies no decoding, length check or copy.
     */
    public byte[] photo;

    public String name, gender, nation, birthYear, birthMonth, birthDay, address, idNumber, issuer;
    public String validFromYear, validFromMonth, validFromDay, validToYear, validToMonth, validToDay;

    public String permitName, permitGender, permitBirthYear, permitBirthMonth, permitBirthDay, permitAddress;
    public String permitIdNumber, permitIssuer, permitPassNumber, permitIssueCount;
    public String permitValidFromYear, permitValidFromMonth, permitValidFromDay;
    public String permitValidToYear, permitValidToMonth, permitValidToDay;

    public String foreignEnglishName, foreignGender, foreignResidenceNumber, foreignCountryCode, foreignChineseName;
    public String foreignBirthYear, foreignBirthMonth, foreignBirthDay, foreignCardVersion, foreignAuthorityCode;
    public String foreignValidFromYear, foreignValidFromMonth, foreignValidFromDay;
    public String foreignValidToYear, foreignValidToMonth, foreignValidToDay;
}
