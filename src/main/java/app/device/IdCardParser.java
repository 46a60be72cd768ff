/*
 * Splits a fixed-layout character record into the fields of a CardData. parseIdCard reads the
 * character at index 124 and picks one of three layouts. It sets cardType to 1, 2 or 0 and fills
 * only that layout's fields, so fields of the other layouts keep whatever values the CardData
 * already had. Every field is a plain substring at a fixed offset and width, and none is trimmed.
 * toGender turns a one-character gender code into a label for all three layouts.
 */
package app.device;

public class IdCardParser {
    /**
     * The array must hold at least 125 characters, because index 124 is always read. A shorter
     * array makes String.copyValueOf throw IndexOutOfBoundsException before any field is set, and
     * a null array throws NullPointerException at the same point.
     */
    public static void parseIdCard(char[] IDmsg, CardData card) {
        // The marker is taken as a one-character string so it can be compared with equals. Any
        // value other than J or I, including a blank, selects the resident layout in the final
        // branch.
        String cardtype = String.copyValueOf(IDmsg, 124, 1);
        if (cardtype.equals("J")) {
            card.cardType = 1;
            // This layout shares its offsets with the resident layout below, with two differences:
            // chars 16 and 17 are never read, and a pass number and issue count follow the
            // validity dates.
            card.permitName = String.copyValueOf(IDmsg, 0, 15);
            card.permitGender =  toGender(String.copyValueOf(IDmsg, 15, 1));

            // Dates are kept as digit strings split by width. For chars 18 to 25 holding 19900101,
            // year is 1990, month is 01 and day is 01, with the leading zeros kept.
            card.permitBirthYear = String.copyValueOf(IDmsg, 18, 4);
            card.permitBirthMonth = String.copyValueOf(IDmsg, 22, 2);
            card.permitBirthDay = String.copyValueOf(IDmsg, 24, 2);
            card.permitAddress = String.copyValueOf(IDmsg, 26, 35);
            card.permitIdNumber = String.copyValueOf(IDmsg, 61, 18);
            card.permitIssuer = String.copyValueOf(IDmsg, 79, 15);

            // The validity period occupies chars 94 to 109 in every layout: eight characters for
            // the start date and eight for the end date, each split into year, month and day.
            card.permitValidFromYear = String.copyValueOf(IDmsg, 94, 4);
            card.permitValidFromMonth = String.copyValueOf(IDmsg, 98, 2);
            card.permitValidFromDay = String.copyValueOf(IDmsg, 100, 2);
            card.permitValidToYear = String.copyValueOf(IDmsg, 102, 4);
            card.permitValidToMonth = String.copyValueOf(IDmsg, 106, 2);
            card.permitValidToDay = String.copyValueOf(IDmsg, 108, 2);
            // The pass number and issue count fill chars 110 to 120; chars 121 to 123 are not read
            // in this layout.
            card.permitPassNumber = String.copyValueOf(IDmsg, 110, 9);

            card.permitIssueCount = String.copyValueOf(IDmsg, 119, 2);

        } else if (cardtype.equals("I")) {
            card.cardType = 2;
            // Gender sits at char 60 here rather than 15, because the English name takes the first
            // 60 characters.
            card.foreignEnglishName = String.copyValueOf(IDmsg, 0, 60);
            card.foreignGender =  toGender(String.copyValueOf(IDmsg, 60, 1));

            card.foreignResidenceNumber = String.copyValueOf(IDmsg, 61, 15);
            card.foreignCountryCode = String.copyValueOf(IDmsg, 76, 3);
            card.foreignChineseName = String.copyValueOf(IDmsg, 79, 15);
            card.foreignValidFromYear = String.copyValueOf(IDmsg, 94, 4);
            card.foreignValidFromMonth = String.copyValueOf(IDmsg, 98, 2);
            card.foreignValidFromDay = String.copyValueOf(IDmsg, 100, 2);
            card.foreignValidToYear = String.copyValueOf(IDmsg, 102, 4);
            card.foreignValidToMonth = String.copyValueOf(IDmsg, 106, 2);
            card.foreignValidToDay = String.copyValueOf(IDmsg, 108, 2);
            // Unlike the other layouts, birth date comes after the validity period here, at chars
            // 110 to 117. It is followed by a two-character version and a four-character authority
            // code ending at char 123.
            card.foreignBirthYear = String.copyValueOf(IDmsg, 110, 4);
            card.foreignBirthMonth = String.copyValueOf(IDmsg, 114, 2);
            card.foreignBirthDay = String.copyValueOf(IDmsg, 116, 2);
            card.foreignCardVersion = String.copyValueOf(IDmsg, 118, 2);
            card.foreignAuthorityCode = String.copyValueOf(IDmsg, 120, 4);

        } else {
            // This branch is the only one that reads chars 16 and 17 and the only one that fills
            // nation.
            card.cardType = 0;
            card.name = String.copyValueOf(IDmsg, 0, 15);
            card.gender =  toGender(String.copyValueOf(IDmsg, 15, 1));

            // Integer.valueOf parses the two characters as a decimal, so 01 gives 1 and 81 gives
            // 81. Anything that is not a valid integer string, such as two spaces, throws
            // NumberFormatException. That leaves birth date, address and the later fields unset,
            // while cardType, name and gender are already written.
            int nationCode = Integer.valueOf(String.copyValueOf(IDmsg, 16, 2));
            String nationName = "";  // 如果不属于上述民族，则会返回空字符串
            // Codes 1 to 56 each have their own case, and 81, 98 and 99 are mapped separately.
            // Case order has no effect in a switch.
            switch (nationCode) {
                case 1:
                    nationName = "汉";
                    break;

                case 2:
                    nationName = "蒙古";
                    break;

                case 3:
                    nationName = "回";
                    break;

                case 4:
                    nationName = "藏";
                    break;

                case 5:
                    nationName = "维吾尔";
                    break;

                case 6:
                    nationName = "苗";
                    break;

                case 7:
                    nationName = "彝";
                    break;

                case 8:
                    nationName = "壮";
                    break;

                case 9:
                    nationName = "布依";
                    break;

                case 10:
                    nationName = "朝鲜";
                    break;

                case 11:
                    nationName = "满";
                    break;

                case 12:
                    nationName = "侗";
                    break;

                case 13:
                    nationName = "瑶";
                    break;

                case 14:
                    nationName = "白";
                    break;

                case 15:
                    nationName = "土家";
                    break;

                case 16:
                    nationName = "哈尼";
                    break;

                case 17:
                    nationName = "哈萨克";
                    break;

                case 18:
                    nationName = "傣";
                    break;

                case 19:
                    nationName = "黎";
                    break;

                case 20:
                    nationName = "傈僳";
                    break;

                case 21:
                    nationName = "佤";
                    break;

                case 22:
                    nationName = "畲";
                    break;

                case 23:
                    nationName = "高山";
                    break;

                case 24:
                    nationName = "拉祜";
                    break;

                case 25:
                    nationName = "水";
                    break;

                case 26:
                    nationName = "东乡";
                    break;

                case 27:
                    nationName = "纳西";
                    break;

                case 28:
                    nationName = "景颇";
                    break;

                case 29:
                    nationName = "柯尔克孜";
                    break;

                case 30:
                    nationName = "土";
                    break;

                case 31:
                    nationName = "达斡尔";
                    break;

                case 32:
                    nationName = "仫佬";
                    break;

                case 33:
                    nationName = "羌";
                    break;

                case 34:
                    nationName = "布朗";
                    break;

                case 35:
                    nationName = "撒拉";
                    break;

                case 36:
                    nationName = "毛南";
                    break;

                case 37:
                    nationName = "仡佬";
                    break;

                case 38:
                    nationName = "锡伯";
                    break;

                case 39:
                    nationName = "阿昌";
                    break;

                case 40:
                    nationName = "普米";
                    break;

                case 41:
                    nationName = "塔吉克";
                    break;

                case 42:
                    nationName = "怒";
                    break;

                case 43:
                    nationName = "乌孜别克";
                    break;

                case 44:
                    nationName = "俄罗斯";
                    break;

                case 45:
                    nationName = "鄂温克";
                    break;

                case 46:
                    nationName = "德昂";
                    break;

                case 47:
                    nationName = "保安";
                    break;

                case 48:
                    nationName = "裕固";
                    break;

                case 49:
                    nationName = "京";
                    break;

                case 50:
                    nationName = "塔塔尔";
                    break;

                case 51:
                    nationName = "独龙";
                    break;

                case 52:
                    nationName = "鄂伦春";
                    break;

                case 53:
                    nationName = "赫哲";
                    break;

                case 54:
                    nationName = "门巴";
                    break;

                case 55:
                    nationName = "珞巴";
                    break;

                case 56:
                    nationName = "基诺";
                    break;

                case 98:
                    nationName = "其他";
                    break;

                case 99:
                    nationName = "外国血统中国籍人士";
                    break;

                case 81:
                    nationName = "穿青人";
                    break;
            }

            card.nation = nationName;

            card.birthYear = String.copyValueOf(IDmsg, 18, 4);
            card.birthMonth = String.copyValueOf(IDmsg, 22, 2);
            card.birthDay = String.copyValueOf(IDmsg, 24, 2);
            card.address = String.copyValueOf(IDmsg, 26, 35);
            card.idNumber = String.copyValueOf(IDmsg, 61, 18);
            card.issuer = String.copyValueOf(IDmsg, 79, 15);

            card.validFromYear = String.copyValueOf(IDmsg, 94, 4);
            card.validFromMonth = String.copyValueOf(IDmsg, 98, 2);
            card.validFromDay = String.copyValueOf(IDmsg, 100, 2);
            card.validToYear = String.copyValueOf(IDmsg, 102, 4);
            card.validToMonth = String.copyValueOf(IDmsg, 106, 2);
            card.validToDay = String.copyValueOf(IDmsg, 108, 2);
        }

    }

    /**
     * Only the exact one-character strings 1, 2, 0 and 9 map to a label. Any other input, such as
     * a padding character, returns an empty string rather than failing.
     */
    public static String toGender(String code) {
        if (code.equals("1"))
            return "男";
        else if (code.equals("2"))
            return "女";
        else if (code.equals("0"))
            return "未知";
        else if (code.equals("9"))
            return "未说明";
        else
            return "";
    }

    // byte -> int
    public static int bytesToInt(byte a, byte b, byte c, byte d) {
        // Combines the four bytes big-endian with a first, so 0x01, 0x02, 0x03, 0x04 gives
        // 0x01020304, which is 16909060. Masking with 0xff stops sign extension, so (byte)0x80
        // contributes 128 rather than -128. When a is above 0x7f the result is negative: 0xFF, 0,
        // 0, 0 gives -16777216.
        return ((((a & 0xff) << 24) |
                ((b & 0xff) << 16) |
                ((c & 0xff) << 8) | ((d & 0xff)))
        );
    }
}
