/*
 * Serializes a HuiTanGJInfo workpiece record into two byte layouts. getBeanArrByte builds a
 * 104-byte header followed by per-zone carbonation and rebound blocks, and getPCTypeByteArr fills
 * a fixed 4044-byte layout. Both turn floats into scaled integers, write curve numbers converted
 * by getDevQuXian or getPCQuXianNo, and copy strings through Util_BytesTransUtil. getBeanArrByte
 * changes the passed bean's version before reading it. getPCTypeByteArr writes into the shared
 * HuiTanGJInfo, Bean_HuiTanInfo and Bean_HuiTanTanHuaInfo instances, so each call replaces their
 * state.
 */
package com.alvara.hchthelper.bean;

import com.alvara.hchthelper.constant.Const_HTTestPara;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;
import com.alvara.hchthelper.math.Math_HTCalculate;
import com.alvara.hchthelper.util.Util_BytesTransUtil;
import com.alvara.hchthelper.util.Util_Str;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description : 回弹工件信息操作类
 */
public class Bean_HuiTanGJInfoOp {
    private static Bean_HuiTanGJInfoOp instance;

    /**
     * Created on the first call and reused after that; the class keeps no other state.
     */
    public static Bean_HuiTanGJInfoOp getInstance() {
        if (instance == null) {
            instance = new Bean_HuiTanGJInfoOp();
        }
        return instance;
    }

    /**
     * 生成Byte数组
     *
     * @param bean
     * @return
     */
    public byte[] getBeanArrByte(HuiTanGJInfo bean) {
        //根据设备型号，修正回弹仪型号
        String strDevType = bean.getStrDeviceName();
        // Names of three characters or more pick the version by substring, tested in order: "225"
        // gives 50, "450" gives 450, "550" gives 550, and anything else gives 100. This writes
        // into the caller's bean. Shorter or null names keep the version the bean already held.
        if (strDevType != null && strDevType.length() > 2){
            if (strDevType.contains("225")){
                //HT225
                bean.setNVervisons((short) 50);
            }else if (strDevType.contains("450")){
                bean.setNVervisons((short) 450);
            }else if (strDevType.contains("550")){
                bean.setNVervisons((short) 550);
            }else {
                bean.setNVervisons((short) 100);
            }
        }

        // The header is 104 bytes. Each valid zone adds 10 carbonation bytes plus 24 rebound bytes
        // for versions 50, 450 and 550, or 8 plus 24 otherwise. For example, 10 zones at version
        // 450 give 104 + 340 = 444 bytes.
        int count = 104;
        byte[] arr;
        //版本为50、450、550时每个测区占34字节，其它版本占32字节
        if (bean.getNVervisons() == 50
                || bean.getNVervisons() == 450
                || bean.getNVervisons() == 550) {
            arr = new byte[count + bean.getBValidCeQu() * 34];
        } else {
            arr = new byte[count + bean.getBValidCeQu() * 32];
        }
        byte[] tmp;
        byte bDevQuXian = 0;
        //[1-2]回弹仪版本
        tmp = Util_BytesTransUtil.getInstance().getBytes(bean.getNVervisons(), true);
        // Bracketed positions in these comments count from 1, so [1-2] is arr[0] and arr[1].
        // Positions no step writes stay zero.
        System.arraycopy(tmp, 0, arr, 0, tmp.length);
        //[3-22];委托编号
        tmp = Util_BytesTransUtil.getInstance().getbytes(bean.getStrWeiTuoNO());
        System.arraycopy(tmp, 0, arr, 2, tmp.length);
        //[24- 43];工件编号
        tmp = Util_BytesTransUtil.getInstance().getbytes(bean.getStrGjNo());
        System.arraycopy(tmp, 0, arr, 23, tmp.length);
        //[65];1字节;原测区数量()
        arr[64] = bean.getBYXCeQuNum();
        //[66];1字节;有效测量个数
        arr[65] = bean.getBValidCeQu();
        //; [67];曲线序号：1字节,即曲线表格数列号
        bDevQuXian = getDevQuXian(bean.getBQuXian(), strDevType);
        // The curve byte is the model-specific number from getDevQuXian, not the stored index.
        arr[66] = bDevQuXian;

        //[68];设计强度等级
        arr[67] = bean.getBSheJiQiangDu();
        //[69];测强曲线号
        arr[68] = bean.getBCeQuNum();
        //[70];测面0th:水平侧面，1th：顶面；2th：底面
        arr[69] = bean.getBCeMian();
        //[71];泵送0th：非泵送，1th：泵送
        arr[70] = bean.getBBengSong();
        //[72];角度0th:0度，1th:90度，2th:180度，3th:270度
        arr[71] = bean.getBJiaoDu();
        //[73];回弹仪检测方法
        arr[72] = bean.getBFangFa();
        //[74-79]采集时间
        //yy,MM,dd,hh,mm,ss
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A test time that fails to parse as yyyy-MM-dd HH:mm:ss leaves all six time bytes zero
        // instead of failing the export. The year keeps only its last two digits, and the month is
        // shifted up from Calendar's 0-based value.
        try {
            Date date = format.parse(bean.getStrTestTime());
            Calendar cc = Calendar.getInstance();
            cc.setTime(date);
            arr[73] = (byte) (cc.get(Calendar.YEAR) % 100);//年
            arr[74] = (byte) (cc.get(Calendar.MONTH) + 1);//月
            arr[75] = (byte) (cc.get(Calendar.DATE));//日
            arr[76] = (byte) (cc.get(Calendar.HOUR_OF_DAY));//时
            arr[77] = (byte) (cc.get(Calendar.MINUTE));//分
            arr[78] = (byte) (cc.get(Calendar.SECOND));//秒
        } catch (ParseException e) {
            e.printStackTrace();
            arr[73] = 0;
            arr[74] = 0;
            arr[75] = 0;
            arr[76] = 0;
            arr[77] = 0;
            arr[78] = 0;
        }

        //[80-82];浇筑时间：yyMMdd，按BCD码存储
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format1.parse(bean.getStrJZTime());
            Calendar cc = Calendar.getInstance();
            cc.setTime(date);
            int t = cc.get(Calendar.YEAR) % 100;
            // t + t / 10 * 6 turns a two-digit value into packed BCD. For example, 25 gives 25 +
            // 12 = 37, which is 0x25, so each hex digit shows one decimal digit. A parse failure
            // zeroes these three bytes.
            arr[79] = (byte) (t + t / 10 * 6);
            t = cc.get(Calendar.MONTH) + 1;
            arr[80] = (byte) (t + t / 10 * 6);
            t = cc.get(Calendar.DATE);
            arr[81] = (byte) (t + t / 10 * 6);
        } catch (ParseException e) {
            e.printStackTrace();
            arr[79] = 0;
            arr[80] = 0;
            arr[81] = 0;
        }

        //[84];工件类型
        arr[83] = bean.getBLeiXing();
        //[85];工件序号
        arr[84] = (byte) bean.getSGJno();
        //[87-88] 强度最小值
        float tmpF = 0;
        // Strengths are stored as tenths truncated to a short, so 35.67 becomes 356. A negative
        // value is written as the fixed value 10000.
        short sTemp;
        tmpF = bean.getFQDMin();
        if (tmpF < 0) {
            sTemp = 10000;
        } else {
            sTemp = (short) (tmpF * 10);
        }
        tmp = Util_BytesTransUtil.getInstance().getBytes(sTemp, true);
        System.arraycopy(tmp, 0, arr, 86, tmp.length);

        tmpF = bean.getFQDPingJun();
        if (tmpF < 0) {
            sTemp = 10000;
        } else {
            sTemp = (short) (tmpF * 10);
        }
        //[89-90] 强度平均值
        tmp = Util_BytesTransUtil.getInstance().getBytes(sTemp, true);
        System.arraycopy(tmp, 0, arr, 88, tmp.length);

        //[91-92] 强度推定值
        tmpF = bean.getFQDTsDing();
        // The estimated strength is scaled by 10 only when it lies strictly between the two bounds
        // that getTuiDingQDJiZhi returns for this curve. At or outside those bounds it is written
        // unscaled and truncated, or as 10000 when negative.
        if (tmpF <= Math_HTCalculate.getInstance().getTuiDingQDJiZhi(bean.getBQuXian())[0]
                || tmpF >= Math_HTCalculate.getInstance().getTuiDingQDJiZhi(bean.getBQuXian())[1]) {
            if (tmpF < 0) {
                sTemp = 10000;
            } else {
                sTemp = (short) tmpF;
            }
        } else {
            sTemp = (short) (tmpF * 10);
        }
        tmp = Util_BytesTransUtil.getInstance().getBytes(sTemp, true);
        System.arraycopy(tmp, 0, arr, 90, tmp.length);

        //[93-94] 强度标准差，short
        tmpF = bean.getFQDBiaoCha();
        // Standard deviation uses hundredths, so 2.345 becomes 234.
        if (tmpF < 0) {
            sTemp = 10000;
        } else {
            sTemp = (short) (tmpF * 100);
        }
        tmp = Util_BytesTransUtil.getInstance().getBytes(sTemp, true);
        System.arraycopy(tmp, 0, arr, 92, tmp.length);

        //[97-98];平均碳化深度
        tmp = Util_BytesTransUtil.getInstance().getBytes((short) (bean.getFTanHuaAvg() * 100), true);
        // Both carbonation fields are filled from the same average, in hundredths.
        System.arraycopy(tmp, 0, arr, 96, tmp.length);

        //[99-100];主机平均碳化深度
        tmp = Util_BytesTransUtil.getInstance().getBytes((short) (bean.getFTanHuaAvg() * 100), true);
        System.arraycopy(tmp, 0, arr, 98, tmp.length);

        // With no valid zones, only the 104-byte header is returned and the data arrays are never
        // read.
        byte bValidCeQuNum = bean.getBValidCeQu();
        if (bValidCeQuNum <= 0) {
            return arr;
        }
        //[105-];碳化数据，其后为回弹数据
        if (bean.getNVervisons() == 50
                || bean.getNVervisons() == 450
                || bean.getNVervisons() == 550){//HT225、HT450、HT550
            // Carbonation data starts right after the header, and rebound data starts 10 bytes per
            // zone later, so 5 zones put it at 154. A rebound array that runs past the end of arr
            // makes arraycopy throw IndexOutOfBoundsException.
            System.arraycopy(bean.getBArrTanHuaData(), 0, arr, 104, bean.getBArrTanHuaData().length);
            System.arraycopy(bean.getBArrHuiTanData(), 0,
                    arr, 104 + 10 * bValidCeQuNum,
                    bean.getBArrHuiTanData().length);
        } else {//其它型号
            // Other versions reserve 8 carbonation bytes per zone, so 5 zones put rebound data at
            // 144.
            System.arraycopy(bean.getBArrTanHuaData(), 0, arr, 104, bean.getBArrTanHuaData().length);
            System.arraycopy(bean.getBArrHuiTanData(), 0,
                    arr, 104 + 8 * bValidCeQuNum,
                    bean.getBArrHuiTanData().length);
        }

        return arr;
    }

    /**
     * 根据设备型号获取对应的曲线编号
     * TODO 以后这个类型的方法，都集中到一个类里去（Const_TestPara中的HT_QUXIDES、HT_PC_QUXIDES）
     *
     * @param bQuXian
     * @return
     */
    private byte getDevQuXian(byte bQuXian, String strDevTypeName) {
        byte bDevQuXian;

        // Each test below compares the original bQuXian, not bDevQuXian, so at most one rule
        // applies and their order does not matter. Names without 225 pass the number through
        // unchanged.
        bDevQuXian = bQuXian;

        // Names containing "225" shift indices 6 to 25 up by one, so 10 becomes 11. A few others
        // are remapped, such as 28 to 30, and 26, 27 or 31 to 9.
        if (strDevTypeName.contains("225")){//HT225
            if (bQuXian > 5 && bQuXian <= 25) {
                bDevQuXian = (byte) (bDevQuXian + 1);
            }
            if (bQuXian == 32) {
                bDevQuXian = 19;
            }
            if (bQuXian == 33) {
                bDevQuXian = 27;
            }
            if (bQuXian == 34) {
                bDevQuXian = 28;
            }
            if (bQuXian == 28) {
                bDevQuXian = 30;
            }
            if (bQuXian == 30) {
                bDevQuXian = 31;
            }
            if (bQuXian == 35) {
                bDevQuXian = 32;
            }
            if (bQuXian == 26 || bQuXian == 27 || bQuXian == 31) {
                bDevQuXian = 9;
            }
        }

        return bDevQuXian;
    }

    /**
     * 回弹数据转为Byte数组，用于存储到PC上
     *
     * @param bean
     * @return
     */
    public byte[] getPCTypeByteArr(HuiTanGJInfo bean) {
        // The PC layout always has 4044 bytes whatever the zone count, and unwritten positions
        // stay zero.
        byte[] arr = new byte[4044];
        byte[] tmp;
        //[1-47]工程名称 右边补0
        String temp = bean.getStrGjName();
        int n;
        // The name slot takes the workpiece name, or the workpiece number when the name is empty,
        // cut to 47 bytes. The number slot below is cut to 9 bytes.
        if (Util_Str.isEmpty(temp)) {//为空使用 工件编号
            tmp = Util_BytesTransUtil.getInstance().getbytes(bean.getStrGjNo());
        } else {
            tmp = Util_BytesTransUtil.getInstance().getbytes(temp);
        }
        n = (tmp == null) ? 0 : tmp.length;
        n = (n > 47) ? 47 : n;
        System.arraycopy(tmp, 0, arr, 0, n);
        //[48-56]工件编号 右边补0
        tmp = Util_BytesTransUtil.getInstance().getbytes(bean.getStrGjNo());
        n = (tmp == null) ? 0 : tmp.length;
        n = (n >= 9) ? 9 : n;
        System.arraycopy(tmp, 0, arr, 47, n);
        //[57-70]工作号为空
        tmp = Util_BytesTransUtil.getInstance().getbytes("");
        System.arraycopy(tmp, 0, arr, 56, tmp.length);
        //[72]工件类型 Uchar
        arr[71] = bean.getBLeiXing();
        //[81-]:回弹测试日期时间
        temp = bean.getStrTestTime();
        tmp = Util_BytesTransUtil.getInstance().getbytes(temp);
        System.arraycopy(tmp, 0, arr, 80, tmp.length);
        //[105]设计强度等级，仅HT225
        if (bean.getStrDeviceName().contains("HT225")) {
            // Only names containing "HT225" write the design strength text. It is looked up in
            // HT_QD_LEVEL by the stored level, which must be a valid index into that array.
            tmp = Util_BytesTransUtil.getInstance().getbytes(Const_HTTestPara.HT_QD_LEVEL[bean.getBSheJiQiangDu()]);
            System.arraycopy(tmp, 0, arr, 104, tmp.length);
        }

        //[109]UChar 测区数量，与现场不同哦。
        arr[108] = bean.getBValidCeQu();
        //[111]SOC60 湿度0=1的湿度；1=0的干燥；2=2的潮湿
        arr[110] = bean.getBShiDu();
        //[112]UCHAR    清洁度；0=1的清洁；1=0的不清
        arr[111] = (byte) (bean.getBQingJieDu() == 0 ? 1 : 0);
        //[113]SOC80    角度；0=0度；1=90度；2=180度；3=270度
        arr[112] = bean.getBJiaoDu();
        //[114]SOC81    测面；0=侧面；1=顶面；2=底面(浇筑反面) ；3不用
        arr[113] = bean.getBCeMian();
        //[115]SOC82    曲线序号
        byte bPCQuXian = getPCQuXianNo(bean.getBQuXian());
        arr[114] = bPCQuXian;
        // The two GUI_ZHOU curve constants force the pumped byte to 1 or 0 whatever the bean
        // holds; every other curve copies the bean's value.
        if (bean.getBQuXian() == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG) {
            //该曲线固定按泵送处理
            arr[115] = 1;
        } else if (bean.getBQuXian() == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG) {
            arr[115] = 0;
        } else {
            //SOC83    泵送否；0=否；1=是(大于200)
            arr[115] = bean.getBBengSong();
        }

        //[169]设备型号
        String strDevTypeName="";
        strDevTypeName = bean.getStrDeviceName();
        String strTmp = "";
        // The model is the text before the first "-", so "HT450-A" gives "HT450", and a name
        // without "-" is written as "HT225". Next, both calibration readings are stored minus 80
        // for names containing "HT225" and minus 76 otherwise, so a reading of 82 becomes 2.
        if (strDevTypeName.contains("-")) {
            strTmp = strDevTypeName.split("-")[0];
        } else {
            strTmp = "HT225";
        }
        tmp = Util_BytesTransUtil.getInstance().getbytes(strTmp);
        System.arraycopy(tmp, 0, arr, 168, tmp.length);

        //率定值偏移量，HT225为80，其它为76
        int lvDingOffset = strDevTypeName.contains("HT225") ? 80 : 76;
        //[187]测试前率定值
        arr[186] = (byte) (bean.getBeforeLvDing() - lvDingOffset);
        //[188]测试后率定值
        arr[187] =(byte) (bean.getBLvDing() - lvDingOffset);
        //[189-]设备编号
        tmp = Util_BytesTransUtil.getInstance().getbytes(bean.getStrDevNo());
        System.arraycopy(tmp, 0, arr, 188, tmp.length);

        //[229-]平均碳化深度
        tmp = Util_BytesTransUtil.getInstance().getBytes(bean.getFTanHuaAvg());
        // The average carbonation depth uses Util_BytesTransUtil's float encoding here, not the
        // scaled short used by getBeanArrByte.
        System.arraycopy(tmp, 0, arr, 228, tmp.length);

        //回弹数据分步管理的
        HuiTanGJInfo.getInstance().setBValidCeQu(bean.getBValidCeQu());
        // paseHuiTanData reads the zone count from the shared HuiTanGJInfo, so the count has to be
        // set on the line above first.
        Bean_HuiTanInfo.getInstance().paseHuiTanData(bean.getBArrHuiTanData());
        // The parsed list is copied because paseHuiTanData clears and refills the shared list on
        // its next call.
        List<Bean_HuiTanInfo> baoList = new ArrayList<>();
        baoList.addAll(Bean_HuiTanInfo.getInstance().getHTDataList());
        HuiTanGJInfo.getInstance().setBArrTanHuaData(bean.getBArrTanHuaData());
        Bean_HuiTanTanHuaInfo.getInstance().paseTanHuaData(bean.getBPaseTanHua4());
        List<Bean_HuiTanTanHuaInfo> tanHuaList = new ArrayList<>();
        tanHuaList.addAll(Bean_HuiTanTanHuaInfo.getInstance().getTaHuaDataList());

        //[253-]每个测区16个回弹值
        for (int i = 0; i < bean.getBValidCeQu(); i++) {
            // Each zone takes 16 rebound bytes starting at 252, so zone i = 2 fills 284 to 299.
            // Both lists must hold at least bValidCeQu entries, or get throws
            // IndexOutOfBoundsException.
            int ii = i * 16;
            for (int j = 0; j < 16; j++) {
                arr[252 + ii + j] = baoList.get(i).bArrHuiTan[j];
            }
        }

        //[1539-]每个测区4个碳化值，[1839-]每个测区平均碳化值，按0.25为单位
        for (int i = 0; i < bean.getBValidCeQu(); i++) {
            int ii = i * 4;
            for (int j = 0; j < 4; j++) {
                // Carbonation depths are stored in quarter units, truncated, so 1.6 / 0.25 = 6.4
                // is written as 6.
                arr[1538 + ii + j] = (byte) (tanHuaList.get(i).fArrData[j] / 0.25);
            }
            // The zone's average takes one byte at 1838 + i.
            arr[1838 + i] = (byte) (tanHuaList.get(i).fTanHuaAvg / 0.25);

        }
        return arr;
    }

    //曲线序号转换为电脑版的曲线编号
    private byte getPCQuXianNo(byte bQuXian) {
        byte bPCQuXian;
        // Ranges shift by fixed steps: 0-6 by +1, 7-9 by +2, 10-12 by +7, 13-17 by +9, 26-30 by
        // -14, and 33 and up by +2. The values 18 to 25, 31 and 32 are mapped one by one. For
        // example, 8 becomes 10 and 27 becomes 13. Negative inputs fall into the first range.
        if (bQuXian <= 6) {
            bPCQuXian = (byte) (bQuXian + 1);
        } else if (bQuXian <= 9) {
            bPCQuXian = (byte) (bQuXian + 2);
        } else if (bQuXian <= 12) {
            bPCQuXian = (byte) (bQuXian + 7);
        } else if (bQuXian <= 17) {
            bPCQuXian = (byte) (bQuXian + 9);
        } else if (bQuXian == 18) {
            bPCQuXian = 28;
        } else if (bQuXian == 19) {
            bPCQuXian = 20;
        } else if (bQuXian == 20) {
            bPCQuXian = 32;
        } else if (bQuXian == 21) {
            bPCQuXian = 27;
        } else if (bQuXian == 22) {
            bPCQuXian = 33;
        } else if (bQuXian == 23) {
            bPCQuXian = 30;
        } else if (bQuXian == 24) {
            bPCQuXian = 29;
        } else if (bQuXian == 25) {
            bPCQuXian = 34;
        } else if (bQuXian <= 30) {
            bPCQuXian = (byte) (bQuXian - 14);
        } else if (bQuXian == 31) {
            bPCQuXian = 21;
        } else if (bQuXian == 32) {
            bPCQuXian = 31;
        } else if (bQuXian >= 33) {
            bPCQuXian = (byte) (bQuXian + 2);
        } else {
            bPCQuXian = 10;
        }
        return bPCQuXian;
    }
}
