/*
 * Holds one component record of rebound testing: project and commission text, device and location
 * details, test settings, computed strength figures and the raw reading bytes, each with a getter
 * and setter. getInstance lazily creates a single shared record that callers reuse. setSelGjInfo
 * overwrites a record field by field from another one, so every holder of the shared record sees
 * the new values. A fresh object starts with empty strings, -1 for the coordinates and computed
 * figures, 8, 10 and 4 for bQuXian, bCeQuNum and bJiaoDu, 80 for bLvDing, and 0 for the fields
 * declared without a value.
 */
package com.alvara.hchthelper.db.bean;

//回弹的构件信息
public class HuiTanGJInfo {

    /**
     * Null until the first getInstance call, which stores a new record here; every later call
     * returns that same object.
     */
    private static HuiTanGJInfo instance;

    /**
     * A boxed Long, so setLGjId, the full constructor or setSelGjInfo can store null here; the
     * default is 0, not null.
     */
    private Long    lGjId = 0L;					/* 构件id */

    private String  strWeiTuoNO = "";			/*委托编号*/
    private String  strProjName = "";		 	/*工程名称*/
    private String  strProjAddr = "";			/*工程地址*/
    private String  strWeiTuoDate = "";			/*委托日期*/
    private String  strProjNote = "";			/*备注*/
    private String  strAddr = "";  				/*图片上面的地址*/
    /**
     * Both coordinates start at -1.0 until set; as boxed Doubles they can also be set to null.
     */
    private Double  dJingDu = -1.0;         /*经度*/
    private Double  dWeiDu = -1.0;          /*纬度*/
    private String  strDeviceName = "";   	    /*设备名称*/
    private String  strDevNo = "";	            /*设备序列号*/
    /**
     * A short, so values wider than 16 bits must be cast by the caller before setting.
     */
    private short    nVervisons = 0;	/*版本号*/
    private String  strGjNo = "";					    /* 构件编号 */
    private String  strGjName = "";					    /* 构件名称 */

    /**
     * These are bytes, so a setting passed as an int must be cast, and casting wraps values above
     * 127: (byte) 200 is stored as -56.
     */
    private byte    bQuXian = 8;	                //区数
    private byte    bCeQuNum = 10;	            //测区个 数
    private byte    bJiaoDu = 4;	                //角度
    private String  strUpdateTime = "";			//上传日期
    private String  strTestTime = "";			//检测日期
    private String  strJZTime = "";				//建造日期

    /**
     * All four computed figures start at -1 and stay there until a setter, the full constructor or
     * setSelGjInfo writes them; nothing in this class computes them.
     */
    private float fQDMin = -1;			//qd全部回弹值最小值
    private float fQDPingJun = -1;		//qd平均值
    private float fQDTsDing = -1;		//qd推算值
    private float fQDBiaoCha = -1;		//标准差

    private float fTanHuaAvg = -1; 	    //碳化的平均值
	/**
	 * Starts as an empty array rather than null, so reading its length on a fresh object gives 0;
	 * the setters and constructor accept null, after which that no longer holds.
	 */
	private byte[] bArrTanHuaData = new byte[] { };		//碳化测试的数据

    /**
     * The getters and setters for both reading arrays pass references through, so these arrays are
     * shared with whoever set or read them.
     */
    private byte[] bArrHuiTanData = new byte[] { };		//回弹的8个区，每个区16个数
    /**
     * Kept alongside bArrHuiTanData; the huiTanArrDataType field declared below is an int that
     * defaults to 0 and is stored exactly as given.
     */
    private byte[] bArrHuiTanXJData = new byte[]{};     //回弹数据，如果8个区，每个区10个值

	/** 回弹数据的存储方式 */
	private int huiTanArrDataType = 0;

	private String	strPicAdress1 = "";					/**	构件图片xia*/
	private String	strPicAdress2 = "";					/**	构件图片上*/
	private String  strImgCreateTime = "";				/*图片新建时间*/
	private String strBildingNo = "";            //楼栋号
	private String strFloor = "";                //楼层

    /**
     * The only byte here with a non-zero default other than the three settings above; beforeLvDing
     * is seeded from it.
     */
    private byte bLvDing = 80;			//表层混凝土含水率

    /**
     * Field initializers run in declaration order, so bLvDing is already 80 when this runs and
     * both start at 80; moving this line above bLvDing would seed it with 0 instead. Later writes
     * through setBLvDing do not update it.
     */
    private byte beforeLvDing = bLvDing;

    private int     nUpLoadStatu = 0;	            /* 0:初始状态;	1：新建状态; */

    /**
     * Public and also reachable through getBSelect and setBSelect, so a direct write and a setter
     * call have the same effect.
     */
    public boolean bSelect = false; /*  构件在主界面是否被选中 */
    public boolean bTiChuData = false;//是否提出了数据disgard，不参与到计算中

    /** 当前构件，再创建构件界面下，是否点击了 '创建一下个进行自动连续下一个构件编号创建 */
    public boolean bCreateContinue = false;

    /** 是否进行以前的碳化，有四组的数据计算 */
    public boolean bPaseTanHua4 = false;
	
	
	
	/**
	 * None of the fields from here to bLeiXing has an initializer, so the no-arg constructor
	 * leaves them at Java's default of 0.
	 */
	private byte  bYXCeQuNum;	//有效测区个 数
	private byte  bValidCeQu;	//有效测区个 数
	private byte  bBengSong;	//崩塥个 数
	private byte  bFangXiang;	//方向
	private byte  bShiDu;	//湿度
	private byte  bMoType;	//模板类型
	private byte  bQingJieDu;	//清洁度
	private byte  bCeMian;	//侧面
	private byte  bFangFa;	//方法
	private short sGJno;	//构件编号
	private byte bSheJiQiangDu;		//设计强度
	private byte bLeiXing;            //结构类型



    /**
     * Leaves every field at its declared default.
     */
    public HuiTanGJInfo() {

    }

    /**
     * Assigns every instance field from its argument, so none of the declared defaults survive.
     * The parameter order differs from the field order (bYXCeQuNum and bValidCeQu come right after
     * strGjName, and bLeiXing comes after strJZTime), so callers must match arguments by name, not
     * by position. beforeLvDing is taken from its own argument, not from bLvDing.
     */
    public HuiTanGJInfo(Long lGjId, String strWeiTuoNO, String strProjName, String strProjAddr, String strWeiTuoDate, String strProjNote, String strAddr, Double dJingDu, Double dWeiDu, String strDeviceName, String strDevNo, short nVervisons, String strGjNo, String strGjName, byte bYXCeQuNum, byte bValidCeQu, byte bQuXian, byte bCeQuNum, byte bBengSong, byte bFangXiang, byte bJiaoDu, byte bShiDu, byte bMoType, byte bQingJieDu, byte bCeMian, byte bFangFa, String strUpdateTime, String strTestTime, String strJZTime, byte bLeiXing, short sGJno, byte bSheJiQiangDu, float fQDMin, float fQDPingJun, float fQDTsDing, float fQDBiaoCha, float fTanHuaAvg, byte[] bArrTanHuaData, byte[] bArrHuiTanData, byte[] bArrHuiTanXJData,int huiTanArrDataType, String strPicAdress1, String strPicAdress2, String strImgCreateTime, String strBildingNo, String strFloor, byte bLvDing, byte beforeLvDing, int nUpLoadStatu, boolean bSelect, boolean bTiChuData, boolean bCreateContinue, boolean bPaseTanHua4) {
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
        this.fQDTsDing = fQDTsDing;
        this.fQDBiaoCha = fQDBiaoCha;
        this.fTanHuaAvg = fTanHuaAvg;
        // The three arrays are stored by reference, so the caller and this record share the same
        // arrays.
        this.bArrTanHuaData = bArrTanHuaData;
        this.bArrHuiTanData = bArrHuiTanData;
        this.bArrHuiTanXJData = bArrHuiTanXJData;
        this.huiTanArrDataType = huiTanArrDataType;
        this.strPicAdress1 = strPicAdress1;
        this.strPicAdress2 = strPicAdress2;
        this.strImgCreateTime = strImgCreateTime;
        this.strBildingNo = strBildingNo;
        this.strFloor = strFloor;
        // bLvDing and beforeLvDing arrive separately. For example, passing 60 and 80 yields
        // getBLvDing() 60 and getBeforeLvDing() 80.
        this.bLvDing = bLvDing;
        this.beforeLvDing = beforeLvDing;
        this.nUpLoadStatu = nUpLoadStatu;
        this.bSelect = bSelect;
        this.bTiChuData = bTiChuData;
        this.bCreateContinue = bCreateContinue;
        this.bPaseTanHua4 = bPaseTanHua4;
    }

    /**
     * Returns the shared record. It has no arguments and never resets, so changes made through
     * setters or setSelGjInfo persist across calls.
     */
    public static HuiTanGJInfo getInstance() {

        // Only the first call finds null. It builds the record with the no-arg constructor, so the
        // shared record starts with the defaults until setSelGjInfo or the setters fill it.
        if (instance == null) {
            instance = new HuiTanGJInfo();
        }

        return instance;
    }

    /**
     * Overwrites this object's fields with those of info; a null info throws NullPointerException
     * at the first getter call.
     */
    public void setSelGjInfo(HuiTanGJInfo info) {
		// Reads every field of info through its getter. The static instance is not touched, so
		// copying into the shared record keeps it the shared record.
		this.lGjId = info.getLGjId();
        this.strWeiTuoNO = info.getStrWeiTuoNO();
        this.strProjName = info.getStrProjName();
        this.strProjAddr = info.getStrProjAddr();
        this.strWeiTuoDate = info.getStrWeiTuoDate();
        this.strProjNote = info.getStrProjNote();
        this.strAddr = info.getStrAddr();
        this.dJingDu = info.getDJingDu();
        this.dWeiDu = info.getDWeiDu();
        this.strDeviceName = info.getStrDeviceName();
        this.strDevNo = info.getStrDevNo();
        // Copied as a raw short, with no check on its value.
        this.nVervisons = info.getNVervisons();
        this.strGjNo = info.getStrGjNo();
        this.strGjName = info.getStrGjName();
		this.bYXCeQuNum = info.getBYXCeQuNum();
		this.bValidCeQu = info.getBValidCeQu();
        this.bQuXian = info.getBQuXian();
        this.bCeQuNum = info.getBCeQuNum();
        this.bBengSong = info.getBBengSong();
        this.bFangXiang = info.getBFangXiang();
        this.bJiaoDu = info.getBJiaoDu();
        this.bShiDu = info.getBShiDu();
        this.bMoType = info.getBMoType();
        this.bQingJieDu = info.getBQingJieDu();
        this.bCeMian = info.getBCeMian();
        this.bFangFa = info.getBFangFa();
        this.strUpdateTime = info.getStrUpdateTime();
        this.strTestTime = info.getStrTestTime();
        this.strJZTime = info.getStrJZTime();
        this.bLeiXing = info.getBLeiXing();
        this.sGJno = info.getSGJno();
        this.bSheJiQiangDu = info.getBSheJiQiangDu();
        this.fQDMin = info.getFQDMin();
        this.fQDPingJun = info.getFQDPingJun();
        this.fQDTsDing = info.getFQDTsDing();
        this.fQDBiaoCha = info.getFQDBiaoCha();
        this.fTanHuaAvg = info.getFTanHuaAvg();
        // The arrays are copied by reference. After this call, writing into an element of
        // getBArrHuiTanData() on either record changes what the other record reads.
        this.bArrTanHuaData = info.getBArrTanHuaData();
        this.bArrHuiTanData = info.getBArrHuiTanData();
        this.bArrHuiTanXJData = info.getBArrHuiTanXJData();
        this.huiTanArrDataType = info.getHuiTanArrDataType();
        this.strPicAdress1 = info.getStrPicAdress1();
        this.strPicAdress2 = info.getStrPicAdress2();
        this.strImgCreateTime = info.getStrImgCreateTime();
        this.strBildingNo = info.getStrBildingNo();
        this.strFloor = info.getStrFloor();
        this.bLvDing = info.getBLvDing();
        // beforeLvDing is copied as is rather than reset from the new bLvDing, so the source's
        // pair carries over unchanged.
        this.beforeLvDing = info.getBeforeLvDing();
        this.nUpLoadStatu = info.getNUpLoadStatu();
        // The screen flags are copied too, so this record takes over the source's selection and
        // discard state.
        this.bSelect = info.getBSelect();
        this.bTiChuData = info.getBTiChuData();
        this.bCreateContinue = info.getBCreateContinue();
        this.bPaseTanHua4 = info.getBPaseTanHua4();
    }

    public boolean getBPaseTanHua4() {
        return bPaseTanHua4;
    }

    public void setBPaseTanHua4(boolean bPaseTanHua4) {
        this.bPaseTanHua4 = bPaseTanHua4;
    }

    public boolean getBCreateContinue() {
        return bCreateContinue;
    }

    public void setBCreateContinue(boolean bCreateContinue) {
        this.bCreateContinue = bCreateContinue;
    }

    public boolean getBTiChuData() {
        return bTiChuData;
    }

    public void setBTiChuData(boolean bTiChuData) {
        this.bTiChuData = bTiChuData;
    }

    public boolean getBSelect() {
        return bSelect;
    }

    public void setBSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }

    public int getNUpLoadStatu() {
        return nUpLoadStatu;
    }

    public void setNUpLoadStatu(int nUpLoadStatu) {
        this.nUpLoadStatu = nUpLoadStatu;
    }

    /**
     * Reports only the current value; the value present when the object was built stays in
     * beforeLvDing.
     */
    public byte getBLvDing() {
        return bLvDing;
    }

    /**
     * Does not touch beforeLvDing. On a fresh object, setBLvDing((byte) 60) leaves
     * getBeforeLvDing() at 80.
     */
    public void setBLvDing(byte bLvDing) {
        this.bLvDing = bLvDing;
    }

    public String getStrFloor() {
        return strFloor;
    }

    public void setStrFloor(String strFloor) {
        this.strFloor = strFloor;
    }

    public String getStrBildingNo() {
        return strBildingNo;
    }

    public void setStrBildingNo(String strBildingNo) {
        this.strBildingNo = strBildingNo;
    }

    public String getStrImgCreateTime() {
        return strImgCreateTime;
    }

    public void setStrImgCreateTime(String strImgCreateTime) {
        this.strImgCreateTime = strImgCreateTime;
    }

    public String getStrPicAdress2() {
        return strPicAdress2;
    }

    public void setStrPicAdress2(String strPicAdress2) {
        this.strPicAdress2 = strPicAdress2;
    }

    public String getStrPicAdress1() {
        return strPicAdress1;
    }

    public void setStrPicAdress1(String strPicAdress1) {
        this.strPicAdress1 = strPicAdress1;
    }

    /**
     * Returns the stored array itself, not a copy, so element writes by the caller change this
     * record.
     */
    public byte[] getBArrHuiTanData() {
        return bArrHuiTanData;
    }

    /**
     * Stores the reference given, null included.
     */
    public void setBArrHuiTanData(byte[] bArrHuiTanData) {
        this.bArrHuiTanData = bArrHuiTanData;
    }

    /**
     * Returns the stored array itself, not a copy, so element writes by the caller change this
     * record.
     */
    public byte[] getBArrTanHuaData() {
        return bArrTanHuaData;
    }

    public void setBArrTanHuaData(byte[] bArrTanHuaData) {
        this.bArrTanHuaData = bArrTanHuaData;
    }

    /**
     * Returns -1 until set; this class does not derive it from bArrTanHuaData.
     */
    public float getFTanHuaAvg() {
        return fTanHuaAvg;
    }

    public void setFTanHuaAvg(float fTanHuaAvg) {
        this.fTanHuaAvg = fTanHuaAvg;
    }

    public float getFQDBiaoCha() {
        return fQDBiaoCha;
    }

    public void setFQDBiaoCha(float fQDBiaoCha) {
        this.fQDBiaoCha = fQDBiaoCha;
    }

    /**
     * Returns -1 until set; nothing here computes it from the reading arrays.
     */
    public float getFQDTsDing() {
        return fQDTsDing;
    }

    public void setFQDTsDing(float fQDTsDing) {
        this.fQDTsDing = fQDTsDing;
    }

    public float getFQDPingJun() {
        return fQDPingJun;
    }

    public void setFQDPingJun(float fQDPingJun) {
        this.fQDPingJun = fQDPingJun;
    }

    public float getFQDMin() {
        return fQDMin;
    }

    public void setFQDMin(float fQDMin) {
        this.fQDMin = fQDMin;
    }

    public byte getBSheJiQiangDu() {
        return bSheJiQiangDu;
    }

    public void setBSheJiQiangDu(byte bSheJiQiangDu) {
        this.bSheJiQiangDu = bSheJiQiangDu;
    }

    public short getSGJno() {
        return sGJno;
    }

    public void setSGJno(short sGJno) {
        this.sGJno = sGJno;
    }

    public byte getBLeiXing() {
        return bLeiXing;
    }

    public void setBLeiXing(byte bLeiXing) {
        this.bLeiXing = bLeiXing;
    }

    public String getStrJZTime() {
        return strJZTime;
    }

    public void setStrJZTime(String strJZTime) {
        this.strJZTime = strJZTime;
    }

    public String getStrTestTime() {
        return strTestTime;
    }

    public void setStrTestTime(String strTestTime) {
        this.strTestTime = strTestTime;
    }

    public String getStrUpdateTime() {
        return strUpdateTime;
    }

    public void setStrUpdateTime(String strUpdateTime) {
        this.strUpdateTime = strUpdateTime;
    }

    public byte getBFangFa() {
        return bFangFa;
    }

    public void setBFangFa(byte bFangFa) {
        this.bFangFa = bFangFa;
    }

    public byte getBCeMian() {
        return bCeMian;
    }

    public void setBCeMian(byte bCeMian) {
        this.bCeMian = bCeMian;
    }

    public byte getBQingJieDu() {
        return bQingJieDu;
    }

    public void setBQingJieDu(byte bQingJieDu) {
        this.bQingJieDu = bQingJieDu;
    }

    public byte getBMoType() {
        return bMoType;
    }

    public void setBMoType(byte bMoType) {
        this.bMoType = bMoType;
    }

    public byte getBShiDu() {
        return bShiDu;
    }

    public void setBShiDu(byte bShiDu) {
        this.bShiDu = bShiDu;
    }

    public byte getBJiaoDu() {
        return bJiaoDu;
    }

    public void setBJiaoDu(byte bJiaoDu) {
        this.bJiaoDu = bJiaoDu;
    }

    public byte getBFangXiang() {
        return bFangXiang;
    }

    public void setBFangXiang(byte bFangXiang) {
        this.bFangXiang = bFangXiang;
    }

    public byte getBBengSong() {
        return bBengSong;
    }

    public void setBBengSong(byte bBengSong) {
        this.bBengSong = bBengSong;
    }

    /**
     * Returns 10 on a fresh object.
     */
    public byte getBCeQuNum() {
        return bCeQuNum;
    }

    public void setBCeQuNum(byte bCeQuNum) {
        this.bCeQuNum = bCeQuNum;
    }

    /**
     * Returns 8 on a fresh object.
     */
    public byte getBQuXian() {
        return bQuXian;
    }

    public void setBQuXian(byte bQuXian) {
        this.bQuXian = bQuXian;
    }

    /**
     * Returns 0 on an object built with the no-arg constructor, since this field has no
     * initializer.
     */
    public byte getBValidCeQu() {
        return bValidCeQu;
    }

    public void setBValidCeQu(byte bValidCeQu) {
        this.bValidCeQu = bValidCeQu;
    }

    /**
     * Also 0 until set, and written independently of bValidCeQu.
     */
    public byte getBYXCeQuNum() {
        return bYXCeQuNum;
    }

    public void setBYXCeQuNum(byte bYXCeQuNum) {
        this.bYXCeQuNum = bYXCeQuNum;
    }

    public String getStrGjName() {
        return strGjName;
    }

    public void setStrGjName(String strGjName) {
        this.strGjName = strGjName;
    }

    public String getStrGjNo() {
        return strGjNo;
    }

    public void setStrGjNo(String strGjNo) {
        this.strGjNo = strGjNo;
    }

    /**
     * Returns 0 on a fresh object.
     */
    public short getNVervisons() {
        return nVervisons;
    }

    public void setNVervisons(short nVervisons) {
        this.nVervisons = nVervisons;
    }

    public String getStrDevNo() {
        return strDevNo;
    }

    public void setStrDevNo(String strDevNo) {
        this.strDevNo = strDevNo;
    }

    /** A row kept without a device name (null) reads as "", this class's default. */
    public String getStrDeviceName() {
        return strDeviceName == null ? "" : strDeviceName;
    }

    public void setStrDeviceName(String strDeviceName) {
        this.strDeviceName = strDeviceName;
    }

    /**
     * Can return null if null was set, so unboxing the result to a double would then throw
     * NullPointerException.
     */
    public Double getDWeiDu() {
        return dWeiDu;
    }

    public void setDWeiDu(Double dWeiDu) {
        this.dWeiDu = dWeiDu;
    }

    public Double getDJingDu() {
        return dJingDu;
    }

    public void setDJingDu(Double dJingDu) {
        this.dJingDu = dJingDu;
    }

    public String getStrAddr() {
        return strAddr;
    }

    public void setStrAddr(String strAddr) {
        this.strAddr = strAddr;
    }

    public String getStrProjNote() {
        return strProjNote;
    }

    public void setStrProjNote(String strProjNote) {
        this.strProjNote = strProjNote;
    }

    public String getStrWeiTuoDate() {
        return strWeiTuoDate;
    }

    public void setStrWeiTuoDate(String strWeiTuoDate) {
        this.strWeiTuoDate = strWeiTuoDate;
    }

    public String getStrProjAddr() {
        return strProjAddr;
    }

    public void setStrProjAddr(String strProjAddr) {
        this.strProjAddr = strProjAddr;
    }

    public String getStrProjName() {
        return strProjName;
    }

    public void setStrProjName(String strProjName) {
        this.strProjName = strProjName;
    }

    public String getStrWeiTuoNO() {
        return strWeiTuoNO;
    }

    public void setStrWeiTuoNO(String strWeiTuoNO) {
        this.strWeiTuoNO = strWeiTuoNO;
    }

    /**
     * Can return null if null was set, so unboxing it to a long would then throw
     * NullPointerException.
     */
    public Long getLGjId() {
        return lGjId;
    }

    public void setLGjId(Long lGjId) {
        this.lGjId = lGjId;
    }


    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getBArrHuiTanXJData() {
        return bArrHuiTanXJData;
    }

    /**
     * Stores the reference given, null included.
     */
    public void setBArrHuiTanXJData(byte[] bArrHuiTanXJData) {
        this.bArrHuiTanXJData = bArrHuiTanXJData;
    }

    public int getHuiTanArrDataType() {
        return huiTanArrDataType;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setHuiTanArrDataType(int huiTanArrDataType) {
        this.huiTanArrDataType = huiTanArrDataType;
    }

    /**
     * Holds the value set at construction or by setSelGjInfo or setBeforeLvDing; setBLvDing never
     * changes it.
     */
    public byte getBeforeLvDing() {
        return beforeLvDing;
    }

    /**
     * The only way to realign this value with bLvDing after the object is built, apart from
     * setSelGjInfo.
     */
    public void setBeforeLvDing(byte beforeLvDing) {
        this.beforeLvDing = beforeLvDing;
    }
}
