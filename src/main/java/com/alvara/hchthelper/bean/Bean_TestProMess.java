/*
 * Holds the settings and data of one test as private fields with paired getters and setters:
 * identifiers and names as strings, device and test options as bytes, coordinates as boxed
 * Doubles, and a raw byte array of slide readings. Setters store values as given, with no range or
 * null checks, so the field defaults hold only until a setter overwrites them.
 */
package com.alvara.hchthelper.bean;

public class Bean_TestProMess {

    //工程编号
    private String strWeiTuoNO = "";
    //构件编号
    private String strGjNo = "";
    //设备倾斜角度
    private byte bJiaoDu = 4;
    //测面
    private byte bCeMian;
    //曲线数量
    private byte bQuXian = 8;
    //测区数量
    private byte bCeQuNum = 10;
    //工程名称
    private String strProjName = "";
    //构件名称
    private String strGjName = "";
    //楼层
    private String strFloor = "";
    //构件类型
    private byte bLeiXing;
    //砂浆龄期
    private String strJZTime = "";
    //测试时间
    private String strTestTime = "";
    //泵送砼
    private byte bBengSong;
    //设计强度等级
    private byte bSheJiQiangDu;
    //构件测试方向
    private byte bFangXiang;
    //率定值
    private byte bLvDing = 80;
    /**
     * Starts at 80 like bLvDing, but the two are stored separately; setting one never changes the
     * other.
     */
    private byte beforeLvDing = 80;
    //测试环境湿度
    private byte bShiDu;
    //弹击锤状态
    private byte bMoType; //1:带模；0：不带模
    //清洁度
    private byte bQingJieDu;
    //位置
    private String strAddr = "";
    //工程经度
    private Double dJingDu = -1.000;
    //工程纬度
    private Double dWeiDu = -1.000;
    //工程描述
    private String strProjNote = "";
    //痰滑测试时间段数据
    private byte[] bArrTanHuaData = new byte[0];

    public String getStrWeiTuoNO() {
        return strWeiTuoNO;
    }

    /**
     * Accepts null, which then replaces the field's initial string; the same holds for every
     * string setter here.
     */
    public void setStrWeiTuoNO(String strWeiTuoNO) {
        this.strWeiTuoNO = strWeiTuoNO;
    }

    public String getStrGjNo() {
        return strGjNo;
    }

    public void setStrGjNo(String strGjNo) {
        this.strGjNo = strGjNo;
    }

    public byte getbJiaoDu() {
        return bJiaoDu;
    }

    /**
     * Any byte is accepted; until this is called the value is 4.
     */
    public void setbJiaoDu(byte bJiaoDu) {
        this.bJiaoDu = bJiaoDu;
    }

    public byte getbCeMian() {
        return bCeMian;
    }

    public void setbCeMian(byte bCeMian) {
        this.bCeMian = bCeMian;
    }

    public byte getbQuXian() {
        return bQuXian;
    }

    /**
     * Until set, the value is 8.
     */
    public void setbQuXian(byte bQuXian) {
        this.bQuXian = bQuXian;
    }

    public byte getbCeQuNum() {
        return bCeQuNum;
    }

    /**
     * Stored as a byte, so counts above 127 cannot be held; until set, the value is 10.
     */
    public void setbCeQuNum(byte bCeQuNum) {
        this.bCeQuNum = bCeQuNum;
    }

    public String getStrProjName() {
        return strProjName;
    }

    public void setStrProjName(String strProjName) {
        this.strProjName = strProjName;
    }

    public String getStrGjName() {
        return strGjName;
    }

    public void setStrGjName(String strGjName) {
        this.strGjName = strGjName;
    }


    public byte getbLeiXing() {
        return bLeiXing;
    }

    public void setbLeiXing(byte bLeiXing) {
        this.bLeiXing = bLeiXing;
    }

    public String getStrFloor() {
        return strFloor;
    }

    public void setStrFloor(String strFloor) {
        this.strFloor = strFloor;
    }

    public byte getbBengSong() {
        return bBengSong;
    }

    public void setbBengSong(byte bBengSong) {
        this.bBengSong = bBengSong;
    }

    public byte getbSheJiQiangDu() {
        return bSheJiQiangDu;
    }

    public void setbSheJiQiangDu(byte bSheJiQiangDu) {
        this.bSheJiQiangDu = bSheJiQiangDu;
    }

    public byte getbFangXiang() {
        return bFangXiang;
    }

    public void setbFangXiang(byte bFangXiang) {
        this.bFangXiang = bFangXiang;
    }

    public byte getbShiDu() {
        return bShiDu;
    }

    public void setbShiDu(byte bShiDu) {
        this.bShiDu = bShiDu;
    }

    public byte getbMoType() {
        return bMoType;
    }

    /**
     * Stores any byte, not only the 1 and 0 listed on the field.
     */
    public void setbMoType(byte bMoType) {
        this.bMoType = bMoType;
    }

    public byte getbQingJieDu() {
        return bQingJieDu;
    }

    public void setbQingJieDu(byte bQingJieDu) {
        this.bQingJieDu = bQingJieDu;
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

    public byte getbLvDing() {
        return bLvDing;
    }

    public void setbLvDing(byte bLvDing) {
        this.bLvDing = bLvDing;
    }

    public byte getBeforeLvDing() {
        return beforeLvDing;
    }

    public void setBeforeLvDing(byte beforeLvDing) {
        this.beforeLvDing = beforeLvDing;
    }

    public String getStrAddr() {
        return strAddr;
    }

    public void setStrAddr(String strAddr) {
        this.strAddr = strAddr;
    }

    public Double getdJingDu() {
        return dJingDu;
    }

    /**
     * Accepts null in place of the -1.0 default; unboxing a null result from getdJingDu into a
     * double throws NullPointerException.
     */
    public void setdJingDu(Double dJingDu) {
        this.dJingDu = dJingDu;
    }

    public Double getdWeiDu() {
        return dWeiDu;
    }

    /**
     * Same as setdJingDu: null is stored as given and replaces the -1.0 default.
     */
    public void setdWeiDu(Double dWeiDu) {
        this.dWeiDu = dWeiDu;
    }

    public String getStrProjNote() {
        return strProjNote;
    }

    public void setStrProjNote(String strProjNote) {
        this.strProjNote = strProjNote;
    }

    /**
     * Returns the field's array itself, so a caller that changes it changes this object's data; an
     * object whose array was never set returns an empty array, not null.
     */
    public byte[] getbArrTanHuaData() {
        return bArrTanHuaData;
    }

    /**
     * Keeps the passed array reference, which may be null.
     */
    public void setbArrTanHuaData(byte[] bArrTanHuaData) {
        this.bArrTanHuaData = bArrTanHuaData;
    }
}
