/*
 * Holds one component's analysis record in memory: project and commission text, device details,
 * coordinates, measurement settings, strength statistics, raw data arrays, photo paths, location
 * and status flags. getInstance lazily creates one shared object, and setSelGjInfo overwrites most
 * of its fields from a HuiTanGJInfo, so later readers of the shared object see the copied record.
 * Objects can also be built separately through either public constructor. Until something replaces
 * them, the strings and arrays stay empty and the float statistics and coordinates stay at -1.
 */
package com.alvara.hchthelper.bean;

import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

/**
 * Plain field holder whose only behaviour beyond getters and setters is the shared-instance
 * accessor and the bulk copy in setSelGjInfo.
 */
public class Bean_AnalyseInfo {
    /**
     * Shared object returned by getInstance; it stays null until the first call.
     */
    private static Bean_AnalyseInfo instance = null;
    /**
     * Leaves every field at its declared default. getInstance builds the shared object through
     * this constructor, and other code may still create independent objects with it.
     */
    public Bean_AnalyseInfo()
    {

    }
   /**
    * Creates the shared object on the first call and returns that same object on every later call,
    * so changes made through one caller are visible to all others.
    */
   public  static Bean_AnalyseInfo getInstance()
   {
       if (instance == null)
          instance = new  Bean_AnalyseInfo();
       return instance;
   }
   /**
    * Copies values from info into this object field by field, replacing what was there. info must
    * not be null, because its getters are called directly and would throw a NullPointerException.
    * bArrHuiTanXJData, huiTanArrDataType and beforeLvDing are not assigned here, so they keep
    * whatever values this object already held. For example, a second selection leaves the first
    * selection's bArrHuiTanXJData in place.
    */
   public void setSelGjInfo(HuiTanGJInfo info)
   {
         lGjId  = info.getLGjId();
         strWeiTuoNO = info.getStrWeiTuoNO();
         strProjName = info.getStrProjName();
         strProjAddr = info.getStrProjAddr();
         strWeiTuoDate = info.getStrWeiTuoDate();
         strProjNote = info.getStrProjNote();
         strAddr = info.getStrAddr();
         dJingDu  = info.getDJingDu();
         dWeiDu  = info.getDWeiDu();
         strDeviceName = info.getStrDeviceName();
         strDevNo = info.getStrDevNo();
         nVervisons = info.getNVervisons();
         strGjNo = info.getStrGjNo();
         strGjName = info.getStrGjName();

         // These byte settings are taken over as they are. Their meaning comes from the codes
         // documented beside the field declarations.
         bYXCeQuNum = info.getBYXCeQuNum();
         bValidCeQu = info.getBValidCeQu();
         bQuXian = info.getBQuXian();
         bCeQuNum = info.getBCeQuNum();
         bBengSong  = info.getBBengSong();
         bFangXiang = info.getBFangXiang();
         bJiaoDu = info.getBJiaoDu();
         bShiDu = info.getBShiDu();
         bMoType = info.getBMoType();
         bQingJieDu = info.getBQingJieDu();
         bCeMian = info.getBCeMian();
         bFangFa = info.getBFangFa();
         strUpdateTime = info.getStrUpdateTime();
         strTestTime = info.getStrTestTime();
         strJZTime = info.getStrJZTime();
         bLeiXing = info.getBLeiXing();
         sGJno = info.getSGJno();
         bSheJiQiangDu = info.getBSheJiQiangDu();
         fQDMin = info.getFQDMin();
         fQDPingJun = info.getFQDPingJun();
         fQDTsDing = info.getFQDTsDing();
         fQDBiaoCha = info.getFQDBiaoCha();
         fTanHuaAvg = info.getFTanHuaAvg();
         // The arrays are assigned as whatever references the getters return. Whether they are
         // shared with info therefore depends on HuiTanGJInfo.
         bArrTanHuaData  = info.getBArrTanHuaData();
         bArrHuiTanData = info.getBArrHuiTanData();

         // The photo, location, status and flag fields follow, ending with the three public
         // booleans.
         strPicAdress1 = info.getStrPicAdress1();
         strPicAdress2 = info.getStrPicAdress2();
         strImgCreateTime = info.getStrImgCreateTime();
         strBildingNo = info.getStrBildingNo();
         strFloor = info.getStrFloor();
         bLvDing = info.getBLvDing();
         nUpLoadStatu = info.getNUpLoadStatu();
         bSelect  = info.getBSelect();
         bTiChuData = info.getBTiChuData();
         bCreateContinue = info.getBCreateContinue();
         bPaseTanHua4 = info.getBPaseTanHua4();
   }
    /**
     * Record identifier. It is boxed, so a caller can set it to null through setLGjId or the full
     * constructor.
     */
    private Long lGjId = 0L;
    private String strWeiTuoNO = "";
    private String  strProjName = "";
    private String strProjAddr = "";
    private String strWeiTuoDate = "";
    private String strProjNote = "";
    private String strAddr = "";
    /**
     * Longitude and latitude start at -1.0, not 0.0. They are boxed Doubles, so they may also hold
     * null if set that way.
     */
    private Double dJingDu = -1.0;
    private Double dWeiDu = -1.0;
    private String strDeviceName = "";
    private String strDevNo = "";
    private short nVervisons = 0;
    private String strGjNo = "";
    private String strGjName = "";
    private byte bYXCeQuNum = 0 ;//有效测区
    private byte bValidCeQu = 0; //回弹测区
    /**
     * These start at 9 and 10. setSelGjInfo and the full constructor replace them, so the defaults
     * only show through on objects built with the no-argument constructor.
     */
    private byte  bQuXian =  9;
    private byte bCeQuNum = 10;
    /**
     * Bytes without an initializer start at 0 by Java default. The listed code comments therefore
     * describe values the caller must set explicitly, apart from the 0x00 case of bFangFa.
     */
    private byte bBengSong ;
    private byte bFangXiang ;//水平角度
    private byte bJiaoDu; // 角度倾斜
    private byte bShiDu ;
    private byte bMoType ;//0X01:普通成型侧面-----顶面
    private byte bQingJieDu ;//0X01:轻集料砼
    private byte bCeMian ;//0X01:非水平状态  0X02:水平状态
    private byte bFangFa ;//0X00:经验公式法  0X01:规程统一法

    /**
     * Like the settings above, these default to 0 when nothing assigns them.
     */
    private byte bLeiXing ;
    private short sGJno ;
    private byte bSheJiQiangDu ;
    private String strUpdateTime = "";

    private String strTestTime = "";
    private String strJZTime = "";

    /**
     * The strength and rebound statistics start at -1, distinct from any computed value of 0.
     */
    private float fQDMin = -1;
    private float fQDPingJun = -1;
    private float fQDTsDing = -1;
    private float fQDBiaoCha = -1;
    private float fTanHuaAvg = -1;
    /**
     * The raw data arrays start empty rather than null, so getters return a usable array until a
     * setter or constructor stores something else.
     */
    private byte[] bArrTanHuaData  = new byte[0];
    private byte[] bArrHuiTanData = new byte[0];
    /**
     * Filled only by its setter or the full constructor. setSelGjInfo does not touch it.
     */
    private byte[] bArrHuiTanXJData = new byte[0];
    /**
     * Starts at 0 and, like bArrHuiTanXJData, is set only through its setter or the full
     * constructor.
     */
    private int huiTanArrDataType = 0;



    private String strPicAdress1 = "";
    private String strPicAdress2 = "";
    private String  strImgCreateTime = "";

    private String strBildingNo = "";
    private String  strFloor = "";
    /**
     * Both values start at 80. beforeLvDing is a separate field that setSelGjInfo leaves
     * unchanged, so after a copy the two can differ.
     */
    private byte bLvDing = 80;
    private byte beforeLvDing = 80;
    //  0 本地创建  1已上传到服务器
    private int nUpLoadStatu = 0;
    //是否选中统计
    public boolean bSelect = false;
    public boolean bTiChuData = false;//提取了数据
    public boolean bCreateContinue = false;
    public boolean bPaseTanHua4 = false;

    /**
     * Assigns every argument to the field of the same name with no checks. Nulls and empty arrays
     * are stored as given, and the array arguments are kept as the very arrays passed in.
     */
    public Bean_AnalyseInfo(Long lGjId, String strWeiTuoNO, String strProjName, String strProjAddr, String strWeiTuoDate, String strProjNote, String strAddr, Double dJingDu, Double dWeiDu, String strDeviceName,String strDevNo, short nVervisons, String strGjNo, String strGjName, byte bYXCeQuNum, byte bValidCeQu, byte bQuXian, byte bCeQuNum, byte bBengSong, byte bFangXiang, byte bJiaoDu, byte bShiDu, byte bMoType, byte bQingJieDu, byte bCeMian, byte bFangFa, String strUpdateTime, String strTestTime, String strJZTime,byte bLeiXing,short sGJno,byte bSheJiQiangDu,float fQDMin,float fQDPingJun,float fQDTsDing,float fQDBiaoCha,float fTanHuaAvg,byte[] bArrTanHuaData,byte[] bArrHuiTanData,byte[] bArrHuiTanXJData,int huiTanArrDataType, String strPicAdress1, String strPicAdress2, String strImgCreateTime, String strBildingNo, String strFloor, byte bLvDing,byte beforeLvDing,int nUpLoadStatu,boolean bSelect,boolean bTiChuData,boolean bCreateContinue,boolean bPaseTanHua4) {
        this.lGjId = lGjId;
        this.strWeiTuoNO = strWeiTuoNO;
        this.strProjName = strProjName;
        this.strProjAddr = strProjAddr;
        this.strWeiTuoDate = strWeiTuoDate;
        this.strProjNote = strProjNote;
        this.strAddr = strAddr;
        this.dJingDu = dJingDu;
        this.dWeiDu = dWeiDu;
        this.strDeviceName = strDeviceName;
        this.strDevNo = strDevNo;
        this.nVervisons = nVervisons;
        this.strGjNo = strGjNo;
        this.strGjName = strGjName;
        this.bYXCeQuNum = bYXCeQuNum;
        this.bValidCeQu = bValidCeQu;
        this.bQuXian = bQuXian;
        this.bCeQuNum = bCeQuNum;
        this.bBengSong = bBengSong;
        this.bFangXiang = bFangXiang;
        this.bJiaoDu = bJiaoDu;
        this.bShiDu = bShiDu;
        this.bMoType = bMoType;
        this.bQingJieDu = bQingJieDu;
        this.bCeMian = bCeMian;
        this.bFangFa = bFangFa;
        this.strUpdateTime = strUpdateTime;
        this.strTestTime = strTestTime;
        this.strJZTime = strJZTime;

        this.bLeiXing = bLeiXing;
        this.sGJno = sGJno;
        this.bSheJiQiangDu = bSheJiQiangDu;
        this.fQDMin = fQDMin;
        this.fQDPingJun = fQDPingJun;
        this.fQDTsDing =fQDTsDing;
        this.fQDBiaoCha = fQDBiaoCha;
        this.fTanHuaAvg = fTanHuaAvg;
        this.bArrTanHuaData = bArrTanHuaData;
        this.bArrHuiTanData = bArrHuiTanData;
        this.bArrHuiTanXJData = bArrHuiTanXJData;
        this.huiTanArrDataType = huiTanArrDataType;


        this.strPicAdress1 = strPicAdress1;
        this.strPicAdress2 = strPicAdress2;
        this.strImgCreateTime = strImgCreateTime;
        this.strBildingNo = strBildingNo;
        this.strFloor = strFloor;
        this.bLvDing = bLvDing;
        this.beforeLvDing = beforeLvDing;
        this.nUpLoadStatu = nUpLoadStatu;
        this.bSelect = bSelect;
        this.bTiChuData = bTiChuData;
        this.bCreateContinue = bCreateContinue;
        this.bPaseTanHua4 = bPaseTanHua4;
    }

    /**
     * The following getters and setters read and write single fields directly, with no conversion
     * or validation.
     */
    public boolean getBPaseTanHua4() {
        return this.bPaseTanHua4;
    }
    public void setBPaseTanHua4(boolean bPaseTanHua4)
    {
        this.bPaseTanHua4 = bPaseTanHua4;
    }
    public boolean getBCreateContinue() {
        return this.bCreateContinue;
    }
    public void setBCreateContinue(boolean bCreateContinue)
    {
        this.bCreateContinue = bCreateContinue;
    }



    public boolean getBTiChuData() {
        return this.bTiChuData;
    }
    public void setBTiChuData(boolean bTiChuData)
    {
        this.bTiChuData = bTiChuData;
    }


    public boolean getBSelect() {
        return this.bSelect;
    }
    public void setBSelect(boolean bSelect)
    {
        this.bSelect = bSelect;
    }
    /**
     * The status value is a plain int. The field comment lists 0 and 1, but nothing here restricts
     * it to those.
     */
    public int getNUpLoadStatu() {
        return this.nUpLoadStatu;
    }
    public void setNUpLoadStatu(int nUpLoadStatu)
    {
        this.nUpLoadStatu = nUpLoadStatu;
    }
    public byte getBLvDing() {
        return this.bLvDing;
    }
    public void setBLvDing(byte bLvDing)
    {
        this.bLvDing = bLvDing;
    }
    public String getStrFloor() {
        return this.strFloor;
    }
    public void setStrFloor(String strFloor)
    {
        this.strFloor = strFloor;
    }
    public String getStrBildingNo() {
        return this.strBildingNo;
    }
    public void setStrBildingNo(String strBildingNo)
    {
        this.strBildingNo = strBildingNo;
    }

    public String getStrImgCreateTime() {
        return this.strImgCreateTime;
    }
    public void setStrImgCreateTime(String strImgCreateTime)
    {
        this.strImgCreateTime = strImgCreateTime;
    }

    public String getStrPicAdress2() {
        return this.strPicAdress2;
    }
    public void setStrPicAdress2(String strPicAdress2)
    {
        this.strPicAdress2 = strPicAdress2;
    }
    public String getStrPicAdress1() {
        return this.strPicAdress1;
    }
    public void setStrPicAdress1(String strPicAdress1)
    {
        this.strPicAdress1 = strPicAdress1;
    }
    /**
     * Returns the stored array itself, not a copy, so writing into its elements changes this
     * object's data.
     */
    public byte[ ] getBArrHuiTanData() {
        return this.bArrHuiTanData;
    }
    /**
     * Keeps the reference passed in. Later changes the caller makes to that array show up here,
     * and null is accepted.
     */
    public void setBArrHuiTanData(byte[] bArrHuiTanData)
    {
        this.bArrHuiTanData = bArrHuiTanData;
    }
    /**
     * Returns the stored array itself, with the same sharing as the getter above.
     */
    public byte[ ] getBArrTanHuaData() {
        return this.bArrTanHuaData;
    }
    /**
     * Stores the given reference without copying it.
     */
    public void setBArrTanHuaData(byte[] bArrTanHuaData)
    {
        this.bArrTanHuaData = bArrTanHuaData;
    }
    public float getFTanHuaAvg() {
        return this.fTanHuaAvg;
    }
    public void setFTanHuaAvg(float fTanHuaAvg)
    {
        this.fTanHuaAvg = fTanHuaAvg;
    }
    public float getFQDBiaoCha() {
        return this.fQDBiaoCha;
    }
    public void setFQDBiaoCha(float fQDBiaoCha)
    {
        this.fQDBiaoCha = fQDBiaoCha;
    }
    public float getFQDTsDing() {
        return this.fQDTsDing;
    }
    public void setFQDTsDing(float fQDTsDing)
    {
        this.fQDTsDing = fQDTsDing;
    }
    public float getFQDPingJun() {
        return this.fQDPingJun;
    }
    public void setFQDPingJun(float fQDPingJun)
    {
        this.fQDPingJun = fQDPingJun;
    }
    public float getFQDMin() {
        return this.fQDMin;
    }
    public void setFQDMin(float fQDMin)
    {
        this.fQDMin = fQDMin;
    }
    public byte getBSheJiQiangDu() {
        return this.bSheJiQiangDu;
    }
    public void setBSheJiQiangDu(byte bSheJiQiangDu)
    {
        this.bSheJiQiangDu = bSheJiQiangDu;
    }

    public short getSGJno() {
        return this.sGJno;
    }
    public void setSGJno(short sGJno)
    {
        this.sGJno = sGJno;
    }

    public byte getBLeiXing() {
        return this.bLeiXing;
    }
    public void setBLeiXing(byte bLeiXing)
    {
        this.bLeiXing = bLeiXing;
    }

    public String getStrJZTime() {
        return this.strJZTime;
    }
    public void setStrJZTime(String strJZTime)
    {
        this.strJZTime = strJZTime;
    }

    public String getStrTestTime() {
        return this.strTestTime;
    }
    public void setStrTestTime(String strTestTime)
    {
        this.strTestTime = strTestTime;
    }

    public String getStrUpdateTime() {
        return this.strUpdateTime;
    }
    public void setStrUpdateTime(String strUpdateTime)
    {
        this.strUpdateTime = strUpdateTime;
    }
    public byte getBFangFa() {
        return this.bFangFa;
    }
    public void setBFangFa(byte bFangFa)
    {
        this.bFangFa = bFangFa;
    }

    public byte getBCeMian() {
        return this.bCeMian;
    }
    public void setBCeMian(byte bCeMian)
    {
        this.bCeMian = bCeMian;
    }
    public byte getBQingJieDu() {
        return this.bQingJieDu;
    }
    public void setBQingJieDu(byte bQingJieDu)
    {
        this.bQingJieDu = bQingJieDu;
    }
    public byte getBMoType() {
        return this.bMoType;
    }
    public void setBMoType(byte bMoType)
    {
        this.bMoType = bMoType;
    }
    public byte getBShiDu() {
        return this.bShiDu;
    }
    public void setBShiDu(byte bShiDu)
    {
        this.bShiDu = bShiDu;
    }
    public byte getBJiaoDu() {
        return this.bJiaoDu;
    }
    public void setBJiaoDu(byte bJiaoDu)
    {
        this.bJiaoDu = bJiaoDu;
    }
    public byte getBFangXiang() {
        return this.bFangXiang;
    }
    public void setBFangXiang(byte bFangXiang)
    {
        this.bFangXiang = bFangXiang;
    }
    public byte getBBengSong() {
        return this.bBengSong;
    }
    public void setBBengSong(byte bBengSong)
    {
        this.bBengSong = bBengSong;
    }
    public byte getBCeQuNum() {
        return this.bCeQuNum;
    }
    public void setBCeQuNum(byte bCeQuNum)
    {
        this.bCeQuNum = bCeQuNum;
    }
    public byte getBQuXian() {
        return this.bQuXian;
    }
    public void setBQuXian(byte bQuXian)
    {
        this.bQuXian = bQuXian;
    }
    public byte getBValidCeQu() {
        return this.bValidCeQu;
    }
    public void setBValidCeQu(byte bValidCeQu)
    {
        this.bValidCeQu = bValidCeQu;
    }
    public byte getBYXCeQuNum() {
        return bYXCeQuNum;
    }
    public void setBYXCeQuNum(byte bYXCeQuNum)
    {
        this.bYXCeQuNum = bYXCeQuNum;
    }
    public String getStrGjName() {
        return strGjName;
    }
    public void setStrGjName(String strGjName)
    {
        this.strGjName = strGjName;
    }
    public String getStrGjNo() {
        return strGjNo;
    }
    public void setStrGjNo(String strGjNo)
    {
        this.strGjNo = strGjNo;
    }
    public short getNVervisons() {
        return this.nVervisons;
    }
    public void setNVervisons(short nVervisons)
    {
        this.nVervisons = nVervisons;
    }
    public String getStrDevNo() {
        return strDevNo;
    }
    public void setStrDevNo(String strDevNo)
    {
        this.strDevNo = strDevNo;
    }
    public String getStrDeviceName() {
        return strDeviceName;
    }
    public void setStrDeviceName(String strDeviceName)
    {
        this.strDeviceName = strDeviceName;
    }
    /**
     * Returns the boxed value. Unboxing it into a double throws if the field was set to null.
     */
    public Double getDWeiDu() {
        return this.dWeiDu;
    }
    public void setDWeiDu(Double dWeiDu)
    {
        this.dWeiDu = dWeiDu;
    }
    /**
     * Same boxed behaviour as the latitude getter, starting at -1.0.
     */
    public Double getDJingDu() {
        return this.dJingDu;
    }
    public void setDJingDu(Double dJingDu)
    {
        this.dJingDu = dJingDu;
    }
    public String getStrAddr() {
        return this.strAddr;
    }
    public void setStrAddr(String strAddr)
    {
        this.strAddr = strAddr;
    }
    public String getStrProjNote() {
        return strProjNote;
    }
    public void setStrProjNote(String strProjNote)
    {
        this.strProjNote = strProjNote;
    }
    public String getStrWeiTuoDate() {
        return strWeiTuoDate;
    }
    public void setStrWeiTuoDate(String strWeiTuoDate)
    {
        this.strWeiTuoDate = strWeiTuoDate;
    }
    public String getStrProjAddr() {
        return strProjAddr;
    }
    public void setStrProjAddr(String strProjAddr)
    {
        this.strProjAddr = strProjAddr;
    }
    public String getStrProjName() {
        return strProjName;
    }
    public void setStrProjName(String strProjName)
    {
        this.strProjName = strProjName;
    }
    public String getStrWeiTuoNO() {
        return this.strWeiTuoNO;
    }
    public void setStrWeiTuoNO(String strWeiTuoNO)
    {
        this.strWeiTuoNO = strWeiTuoNO;
    }
    /**
     * Returns the boxed identifier, which is 0 by default but can be null if a caller stored null.
     */
    public Long getLGjId() {
        return this.lGjId;
    }
    public void setLGjId(Long lGjId)
    {
        this.lGjId = lGjId;
    }
    /**
     * Returns the stored array directly. The default is empty, and setSelGjInfo never updates it.
     */
    public byte[]getBArrHuiTanXJData() {
        return bArrHuiTanXJData;
    }
    /**
     * Stores the reference as given, with no copy.
     */
    public void setBArrHuiTanXJData(byte[] bArrHuiTanXJData)
    {
        this.bArrHuiTanXJData = bArrHuiTanXJData;
    }

    /**
     * Stays at its last set value, or 0, across setSelGjInfo calls because the copy skips it.
     */
    public int getHuiTanArrDataType() {
        return huiTanArrDataType;
    }

    public void setHuiTanArrDataType(int huiTanArrDataType) {
        this.huiTanArrDataType = huiTanArrDataType;
    }

    /**
     * Stays separate from bLvDing. It starts at 80 and changes only through its setter or the full
     * constructor.
     */
    public byte getBeforeLvDing() {
        return beforeLvDing;
    }

    public void setBeforeLvDing(byte beforeLvDing) {
        this.beforeLvDing = beforeLvDing;
    }
}
