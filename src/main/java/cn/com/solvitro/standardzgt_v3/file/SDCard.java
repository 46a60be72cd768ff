package cn.com.solvitro.standardzgt_v3.file;

public class SDCard {
    /** Used share of the card above which a photo is refused. */
    private static final double FULL = 0.95;

    public static boolean isSDMounted() {
        return MediaFunctions.isExistSDcard();
    }

    public static boolean isStorageEnough() {
        return MediaFunctions.spareCard() < FULL;
    }
}
