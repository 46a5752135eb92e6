/*
 * Holds fixed tables for concrete test settings: label arrays for pick lists (member type,
 * strength grade, pumping, angle, moisture, formwork, surface, layout) and the names of strength
 * curves. Several tables work in pairs by position: each angle label array has an int array of the
 * same length holding its degrees, and each group of curve index constants gives positions in one
 * curve label array. Nothing here runs logic; callers read the arrays by index, so reordering an
 * array silently changes what every stored index means.
 */
package com.alvara.hchthelper.constant;

public class Const_HTTestPara {

    public final static String  HUITANGJCHOICE  = "huiTanGJChoice";
    public final static String  HUITANTESTPROPARA = "huiTanTestProPara";
    public final static String  ISXUCE = "isXuCe";


    public final static String  HT_DEVI_DIR_PATH = ".HT";

    /**
     * A float tolerance; being final and static it is shared by every caller rather than set per
     * test.
     */
    public final static float  FZERO_VALUE = 0.00001f;

    public final static String[] HT_GJTYPE           = {"梁", "柱", "墙", "板", "其他"};
    /**
     * 15 entries from C15 to C80 in steps of 5; the last entry has no number after the C, unlike
     * all the others.
     */
    public final static String[] HT_QD_LEVEL         = {"C15", "C20", "C25", "C30", "C35", "C40", "C45", "C50", "C55", "C60", "C65", "C70", "C75", "C80", "C—"};
    /**
     * 14 entries from C50 to C110; it shares C50 to C80 with the array above, and its last entry
     * again has no number.
     */
    public final static String[] HT_GQD_LEVEL        = {"C50", "C55", "C60", "C65", "C70", "C75", "C80", "C85", "C90", "C95", "C100", "C105", "C110", "C—"};
    public final static String[] HT_BENSONG_TYPE     = {"非泵送", "泵送"};
    public final static String[] HT_JIAODU           = {"向上90°", "向上60°", "向上45°", "向上30°", "水平0°", "向下30°", "向下45°","向下60°","向下90°"};
    /**
     * Parallel to HT_JIAODU: both hold 9 entries in the same order, so index 4 gives the label for
     * horizontal and the value 0, and index 8 gives -90.
     */
    public final static int[]    HT_JIAODU_INT       = {90, 60, 45, 30,0, -30, -45, -60, -90};
    public final static String[] HT_JIAODU_GUIZHOU   = {"向上90°", "向上75°", "向上60°", "向上45°", "向上30°","向上15°","水平0°","向下15°", "向下30°","向下45°","向下60°","向下75°", "向下90°"};
    /**
     * Parallel to HT_JIAODU_GUIZHOU: 13 entries each, 15° apart, so index 6 is 0 and index 12 is
     * -90.
     */
    public final static int[]    HT_JIAODU_GUIZHOU_INT = {90,75,60,45,30,15,0,-15,-30,-45,-60,-75,-90};
    public final static String[] HT_SHIDU            = {"干燥", "潮湿"};
    /**
     * The "other" entry sits at index 2, not last, so code must not treat the final index as
     * "other".
     */
    public final static String[] HT_MO               = {"钢模", "木模", "其他", "铝板模"};
    public final static String[] HT_QINGJIEDU        = {"光洁", "粗糙"};
    public final static String[] HT_CEMIAN           = {"侧面", "表面", "底面"};
    public final static String[] HT_FANGXIANG        = {"从左至右", "从上至下", "对称布置", "其他布置"};

    /**
     * Values 0 to 36 are positions in HT_GY_QUXIAN, whose 37 labels follow the same order; for
     * example index 36 is the last label and index 8 is the ninth.
     */
    public final static int HT_QUXIAN_SHAN_DONG = 0;
    public final static int HT_QUXIAN_BEI_JING  = 1;
    public final static int HT_QUXIAN_LIAO_NING = 2;
    public final static int HT_QUXIAN_ZHE_JIANG_XIN_LUAN     = 3;
    public final static int HT_QUXIAN_INDEX_FU_JIAN_XIN_LUAN       = 4;
    public final static int HT_QUXIAN_INDEX_FU_JIAN_XIN_SUI        = 5;
    public final static int HT_QUXIAN_INDEX_JIAN_GSU12             = 6;
    public final static int HT_QUXIAN_INDEX_SHAN_XI                = 7;
    public final static int HT_QUXIAN_INDEX_TONG_YI                = 8;
    public final static int HT_QUXIAN_INDEX_ZHE_JIANG_XIN_SUI      = 9;
    public final static int HT_QUXIAN_INDEX_NING_XIA               = 10;
    public final static int HT_QUXIAN_INDEX_HE_NAN                 = 11;
    public final static int HT_QUXIAN_INDEX_YUN_NAN                = 12;
    public final static int HT_QUXIAN_INDEX_SHANG_HAI              = 13;
    public final static int HT_QUXIAN_INDEX_FU_JIAN_XIN_BENG       = 14;
    public final static int HT_QUXIAN_INDEX_LAN_ZHOU               = 15;
    public final static int HT_QUXIAN_INDEX_AN_HUI                 = 16;
    public final static int HT_QUXIAN_INDEX_SHEN_ZHENG             = 17;
    public final static int HT_QUXIAN_INDEX_JIANG_SU15             = 18;
    public final static int HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG     = 19;
    public final static int HT_QUXIAN_INDEX_HE_BEI                 = 20;
    public final static int HT_QUXIAN_INDEX_QING_DAO               = 21;
    public final static int HT_QUXIAN_INDEX_ZHE_JIANG_SHUI_LI      = 22;
    public final static int HT_QUXIAN_INDEX_SHUI_YUN               = 23;
    public final static int HT_QUXIAN_INDEX_TIE_JIAN               = 24;
    public final static int HT_QUXIAN_LIAO_NING_2018         = 25;
    public final static int HT_QUXIAN_LIAO_NING_CHANG_LUAN   = 26;
    public final static int HT_QUXIAN_LIAO_NING_CHANG_SUI    = 27;
    public final static int HT_QUXIAN_INDEX_CHONG_QING_SUI_SHI     = 28;
    public final static int HT_QUXIAN_INDEX_CHONG_QING_LUAN_SHI    = 29;
    public final static int HT_QUXIAN_INDEX_CHONG_QING_BENG_SONG   = 30;
    public final static int HT_QUXIAN_INDEX_JIAO_TONG              = 31;
    public final static int HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG      = 32;
    public final static int HT_QUXIAN_INDEX_LAN_ZHOU_XINQU         = 33;
    public final static int HT_QUXIAN_INDEX_SI_CHUAN_LUZHOU        = 34;
    public final static int HT_QUXIAN_INDEX_YUN_NAN_GONGLU         = 35;
    public final static int HT_QUXIAN_INDEX_SHUI_LI                = 36;

    /**
     * Positions in HT_GY_QUXIAN_450, which has exactly these 2 entries.
     */
    public final static int HT450_QUXIAN_TONG_YI       = 0;
    public final static int HT450_QUXIAN_CHONG_QIN     = 1;

    /**
     * Positions 0 to 7 in HT_GY_QUXIAN_550, whose 8 labels follow this order.
     */
    public final static int HT550_QUXIAN_TONG_YI       = 0;
    public final static int HT550_QUXIAN_SHAN_DONG     = 1;
    public final static int HT550_QUXIAN_SHANG_HAI     = 2;
    public final static int HT550_QUXIAN_FU_JIAN       = 3;
    public final static int HT550_QUXIAN_AN_HUI        = 4;
    public final static int HT550_QUXIAN_SI_CHUAN      = 5;
    public final static int HT550_QUXIAN_SHAN_XI       = 6;
    public final static int HT550_QUXIAN_LAN_ZHOU      = 7;

    public static String[] HT_TUIDING_YIJU = {"JGJ/T 23-2011", "GB/T 50344-2004", "GB/T 50784-2013"};

    /**
     * Numeric values kept as strings, so they must be parsed before any arithmetic.
     */
    public static String[] HT_ZHIXINDU = {"0.9", "0.85", "0.8"};

    public static String[] HT_FENWEIVAL = {"0.5", "0.05"};

    public final static String[] ArrAssessmentMode= {"单个", "批量"};

    public final static String[] HT_GY_QUXIAN       = {"山东曲线","北京曲线","辽宁曲线","浙江新卵","福建新卵","福建新碎",
            "江苏一二","陕西曲线","统一新版","浙江新碎","宁夏曲线","河南曲线","云南曲线","上海曲线","福建新泵",
            "兰州曲线","安徽曲线","深圳曲线","江苏一五","贵州泵送","河北地标","青岛曲线","浙江水利","水运曲线","铁建曲线",
            "辽宁2018","辽宁长卵","辽宁长碎","重庆碎石","重庆卵石","重庆泵送","交通规程","贵州非泵","兰州新区", "四川泸州","云南公路","水利曲线"};

    public final static String[] HT_GY_QUXIAN_450  = {"统一高强", "重庆高强"};
    public final static String[] HT_GY_QUXIAN_550  = {"统一高强", "山东高强", "上海高强", "福建高强","安徽高强","四川高强","陕西高强","兰州高强"};

    /**
     * The four codes are distinct (0x3E9 = 1001, 0x3EB = 1003, 0x3EC = 1004, 0x3ED = 1005), so one
     * result handler can tell the page moves apart by value.
     */
    public final static int HISTORYTOMAIN = 0x3E9;          //回弹历史页面返回主页面 1001
    public final static int HISTORYTOINFO = 0x3EC;          //回弹历史页面进入其信息编辑页面
    public final static int MAINTOHISTORY = 0x3EB;          //从主页面进入回弹历史页面
    public final static int INFOTOHISTORY = 0x3ED;          //从信息编辑页面进入回弹历史页面
}
