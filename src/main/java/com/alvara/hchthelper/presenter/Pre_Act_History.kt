/*
 * Drives the history screen of saved components. It loads the rows for the chosen project from the
 * DAO into m_ListGJ, tracks a selection flag on each row, and pushes the list, the select-all
 * state and the project name back to Act_History. Delete, batch processing and share all read the
 * same m_ListGJ and its bSelect flags, so initData must run before any of them, or the non-null
 * assertions throw. Each of these actions checks for a selection first; when a check fails it
 * shows a one-button dialog and returns. Sharing writes export files on a background thread and
 * hands the result to the activity.
 */
package com.alvara.hchthelper.presenter

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.alvara.hchthelper.R
import com.alvara.hchthelper.act.Act_History
import com.alvara.hchthelper.bean.Bean_HuiTanGJInfoOp
import com.alvara.hchthelper.bean.Bean_HuiTanInfo
import com.alvara.hchthelper.constant.Const_DataPath
import com.alvara.hchthelper.db.DaoUtils
import com.alvara.hchthelper.db.bean.HuiTanGJInfo
import com.alvara.hchthelper.dlg.Dlg_Alert
import com.alvara.hchthelper.dlg.Dlg_HTPiChuLi
import com.alvara.hchthelper.dlg.Dlg_MangerAlert
import com.alvara.hchthelper.dlg.Dlg_ShareChoice
import com.alvara.hchthelper.math.Math_HTCalculate
import com.alvara.hchthelper.util.Util_File
import com.alvara.hchthelper.util.Util_FileZip
import com.alvara.hchthelper.util.Util_Sp
import com.alvara.hchthelper.util.Util_Str
import com.alvara.hchthelper.util.Util_Toast
import com.alvara.wifi_mg01.base.BasePresenter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class Pre_Act_History : BasePresenter<Act_History>() {
    /**
     * Holds the rows shown on screen and their selection flags. It stays null until initData first
     * runs, and every method that uses `!!` on it depends on that.
     */
    var m_ListGJ: MutableList<HuiTanGJInfo>? = null
    private var mHtDaoUtils: DaoUtils? = null
    private var m_Dlg_HTPiChuLi: Dlg_HTPiChuLi? = null
    private var choiceProName: String = "全部"
    /**
     * Reuses the list instead of replacing it. It is cleared so that the rows come only from the
     * query that follows.
     */
    fun initData() {
        if (mHtDaoUtils == null) {
            mHtDaoUtils = DaoUtils.getSingleTon()
        }
        if (m_ListGJ == null) {
            m_ListGJ = ArrayList<HuiTanGJInfo>()
        } else {
            m_ListGJ!!.clear()
        }
        // The saved choice is kept only if it matches a current project name. An empty value or a
        // project that no longer exists falls back to "全部工程". The project list is read again on
        // every call.
        choiceProName = Util_Sp.getSpString("huiTanGJChoice")
        if (!Util_Str.isEmpty(choiceProName)) {
            //判断是否数据库存中存在；
            var bExistPro = false
            for (temp in DaoUtils.getSingleTon().getAllProList(false)) {
                if (temp.equals(choiceProName)) {
                    bExistPro = true
                    break
                }
            }
            if (!bExistPro) {
                choiceProName = "全部工程"
            }
        } else {
            choiceProName = "全部工程"
        }

        // The DAO fills m_ListGJ for the chosen project. The view is then refreshed in this order:
        // list, select-all checkbox, project label.
        mHtDaoUtils!!.queryHTlimitGJ(m_ListGJ, choiceProName)
        view.refreshListData(m_ListGJ!!)
        view.setCbAllSelect(checkAllSelect())
        view.setProName(choiceProName)
    }

    /**
     * Builds the popup items with "全部工程" at index 0 and the projects shifted up by one. For
     * example, projects [A, B] become ["全部工程", A, B]. The TextView is both the anchor and the
     * display, and its current text marks the preselected item. With no projects, only a toast is
     * shown.
     */
    fun showProNameList(tv_history_proName: TextView) {
        val listPro =
            DaoUtils.getSingleTon().getAllProList(false)
        if (listPro != null && listPro.size > 0) {
            val arrTemp = Array(listPro.size + 1) { "" }
            arrTemp[0] = "全部工程"
            for ((index, temp) in listPro.withIndex()) {
                arrTemp[index + 1] = temp
            }
            showDownSpinner(arrTemp, tv_history_proName.text.toString(), tv_history_proName, tv_history_proName)
        } else {
            Util_Toast.showToast(view.getAct(), "暂无工程")
        }
    }

    /**
     * Finds the position of choiceItem by exact match. The index stays -1 when nothing matches,
     * and that value is passed on unchanged to showDownPopWindow.
     */
    fun showDownSpinner(
        data: Array<String>,
        choiceItem: String,
        topView: View,
        showView: TextView,
    ) {
        var index = -1
        for (i in data.indices) {
            if (data[i] == choiceItem) {
                index = i
                break
            }
        }
        // The activity serves as the Context for the ListView. Because the divider drawable is
        // removed first, dividerHeight only adds 5px spacing between items.
        val listView = ListView(view)
        listView.setDivider(null) //去除item的分割线
        listView.setVerticalScrollBarEnabled(false)
        listView.dividerHeight = 5
        listView.setBackgroundColor(Color.WHITE) //设置背景
        view.showDownPopWindow(showView, topView, listView, data, index)
    }

    /**
     * Returns false for an empty list, so the select-all checkbox is never shown as checked when
     * there are no rows.
     */
    fun checkAllSelect(): Boolean {
        if (m_ListGJ!!.size <= 0) {
            return false
        }
        for (i in m_ListGJ!!.indices) {
            if (!m_ListGJ!![i].bSelect) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true as soon as one row is selected, and false for an empty list.
     */
    fun checkHaveSelect(): Boolean {
        if (m_ListGJ!!.size <= 0) {
            return false
        }
        for (i in m_ListGJ!!.indices) {
            if (m_ListGJ!![i].bSelect) {
                return true
            }
        }
        return false
    }

    /**
     * Sets the same flag on every row, then refreshes the list and recomputes the select-all
     * checkbox from the updated flags.
     */
    fun selsecAllShowData(isAllSel: Boolean) {
        for (temp in m_ListGJ!!) {
            temp.bSelect = isAllSel
        }
        view.refreshListData(m_ListGJ!!)
        view.setCbAllSelect(checkAllSelect())
    }

    fun delete() {
        if (null == m_ListGJ || m_ListGJ!!.size <= 0) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(view.getAct(), view.getString(R.string.noData))
            return
        }
        if (!checkHaveSelect()) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(view.getAct(), view.getString(R.string.noChoiceGj))
            return
        }
        // The dialog is dismissed on both confirm and cancel; deletion runs only on confirm.
        Dlg_MangerAlert.getSelf().showDoubleBtDlg(
            view.getAct(), view.getString(R.string.delSure),
            view.getString(R.string.str_del),
            object : Dlg_Alert.OnCloseListener {
                override fun onClick(dialog: Dialog, isConfirm: Boolean) {
                    if (isConfirm) {
                        delGjAction()
                    }
                    Dlg_MangerAlert.getSelf().dissDoubleBtDlg()
                }
            }
        )
    }

    /**
     * Checks the selected rows before batch processing. The first measurement outside the limit
     * pair for a row's getBQuXian() value stops both loops and records that component and its
     * 1-based position. For example, a failing third entry gives nFailCeQu = 3. The error checks
     * come in order: no selection, then the abnormal entry, then the total count.
     */
    fun piChuliOp() {
        //判断是否被选中文件
        var nFailCeQu: Int = 0
        var nValidCeQuSum: Int = 0
        var strGj = ""
        var nSelTotal: Int = 0
        for (i in m_ListGJ!!.indices) {
            if (m_ListGJ!![i].bSelect) {
                nSelTotal++
                nValidCeQuSum += m_ListGJ!![i].getBValidCeQu()
                // The measurement list is parsed from the row's stored byte data on every pass, so
                // each row is checked against its own data.
                val gProgjInfo: HuiTanGJInfo = HuiTanGJInfo.getInstance()
                gProgjInfo.setBValidCeQu(m_ListGJ!![i].getBValidCeQu())
                val beanHuitan: Bean_HuiTanInfo = Bean_HuiTanInfo.getInstance()
                beanHuitan.paseHuiTanData(m_ListGJ!![i].getBArrHuiTanData())
                if (beanHuitan.getHTDataList() != null) {
                    for (j in beanHuitan.getHTDataList()!!.indices) {
                        // Index 0 of the returned pair is the lower limit and index 1 the upper. A
                        // value equal to either limit passes.
                        if (beanHuitan.getHTDataList()!![j].fCeQuQiangDu < Math_HTCalculate.getInstance()
                                .getTuiDingQDJiZhi(
                                    m_ListGJ!![i].getBQuXian()
                                )[0]
                            || beanHuitan.getHTDataList()!![j].fCeQuQiangDu > Math_HTCalculate.getInstance()
                                .getTuiDingQDJiZhi(
                                    m_ListGJ!![i].getBQuXian()
                                )[1]
                        ) {
                            strGj = m_ListGJ!![i].getStrGjNo()
                            nFailCeQu = j + 1
                            break
                        }
                    }
                    //判断有测区是异常的
                    if (nFailCeQu != 0) {
                        // Leaves the outer loop too, so no later selected rows are counted.
                        break
                    }
                }
            }
        }
        if (nSelTotal == 0) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(view.getAct(), "请选中文件")
            return
        }
        if (nFailCeQu > 0) {
            Dlg_MangerAlert.getSelf()
                .showSigleBtDlg(view.getAct(), "构件\"" + strGj + "\"中第" + nFailCeQu + "测区存在异常，请先处理异常测区，再进行批处理！")
            return
        }
        // This point is reached only when nothing broke out of the loop, so nValidCeQuSum is the full
        // sum over all selected rows. For example, 2 + 2 + 1 = 5 passes, while 2 + 2 = 4 is
        // rejected.
        if (nValidCeQuSum < 5) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(view.getAct(), "总测区数量不足5个！")
            return
        }
        showPiChuLiDialog()
    }

    private fun showPiChuLiDialog() {
        // Skips opening if a batch dialog is already on screen, so repeated taps do not stack
        // dialogs. The dialog receives the whole list, not only the selected rows.
        if (m_Dlg_HTPiChuLi != null && m_Dlg_HTPiChuLi!!.isShowing) {
            return
        }
        m_Dlg_HTPiChuLi = Dlg_HTPiChuLi(view.getAct(), m_ListGJ!!)
        m_Dlg_HTPiChuLi!!.show()
    }

    private fun delGjAction() {
        // Every row is passed to the DAO, including unselected ones. Afterwards initData
        // re-queries, and selsecAllShowData(false) clears the flags on the fresh rows.
        for (temp in m_ListGJ!!) {
            DaoUtils.getSingleTon().deleteHTGJBySelect(temp)
        }
        //重新查询数据；
        Util_Toast.showToast(view.getAct(), view.getString(R.string.delSucc))
        initData()
        selsecAllShowData(false)
    }

    fun share() {
        if (null == m_ListGJ || m_ListGJ!!.size <= 0) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(view.getAct(), view.getString(R.string.noData))
            return
        }
        if (!checkHaveSelect()) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(view.getAct(), view.getString(R.string.noChoiceGj))
            return
        }
        //判断工程名称和仪器类型全部相同；
        val projHash = HashMap<String, String>()
        var proName = ""
        val devHash = HashMap<String, String>()

        for (i in m_ListGJ!!.indices) {
            if (m_ListGJ!![i].bSelect) {
                proName = m_ListGJ!![i].getStrProjName()
                projHash[proName] = ""
                val deviceName = m_ListGJ!![i].getStrDeviceName()
                if (deviceName.isEmpty() || deviceName.contains("HT225")) {
                    devHash["HT225"] = ""
                } else {
                    devHash[deviceName.split("-")[0]] = ""
                }
            }
        }
        // Only one project is allowed. proName then holds that single project, even though it was
        // overwritten on each selected row.
        if (projHash.size != 1) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(view.getAct(), view.getString(R.string.moreProGj))
            return
        }
        if (devHash.size != 1) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(view.getAct(), view.getString(R.string.moreDevGj))
            return
        }
        //弹出分享选择框
        val choice = Dlg_ShareChoice(view.getAct())
        choice.show()
        // The callback captures proName from share. Only choiceIndex 1 leads to an export; other
        // indices only dismiss the dialog.
        choice.setOnItemClick({ isConfirm, choiceIndex, alert ->
            if (isConfirm) {
                shareAction(choiceIndex, proName)
            }
            alert!!.dismiss()
        }, choice)
    }

    private fun shareAction(type: Int, proName: String) {
        if (type == 1) {
            shareByHCToPC(proName)
        }
    }

    private fun shareByHCToPC(proName: String) {
        // The file work runs off the UI thread. Inside view.run the receiver is the activity, so
        // getAct and dataRarSucc resolve on it, and the label names the presenter's list
        // explicitly.
        Thread(object : Runnable {
            override fun run() {
                view.run {
                    // The share folder is emptied and recreated on each export, so only the newest
                    // file remains there. The file name is the project name plus a
                    // second-resolution timestamp and the .HTY extension.
                    val rootFile = File("${Const_DataPath.SHARE_CARSH_PATH}/")
                    if (rootFile.exists()) {
                        Util_File.getInstance().deleteAllFilesOfDir(rootFile)
                    }
                    rootFile.mkdirs()
                    val companyPath =
                        "${rootFile}/${proName}_${SimpleDateFormat("yyyyMMddHHmmss").format(Date())}.HTY"
                    // The whole m_ListGJ is passed, together with the project name.
                    Util_File.getInstance().saveDataToPCType(this@Pre_Act_History.m_ListGJ, companyPath, proName)
                    var devFile: File = File(companyPath)
                    Util_File.getInstance().getFileScan(getAct(), devFile)
                    dataRarSucc(devFile)
                }
            }
        }).start()
    }

    private fun shareByHC() {
        Thread(object : Runnable {
            override fun run() {
                view.run {
                    val rootFile =
                        File("${Const_DataPath.SHARE_CARSH_PATH}/")
                    if (rootFile.exists()) {
                        Util_File.getInstance().deleteAllFilesOfDir(rootFile)
                    }
                    rootFile.mkdirs()
                    // Selected rows are sorted into device folders. A name containing "450" is
                    // checked first, so a name with both "450" and "550" goes to HT450. Two rows
                    // with the same component number in one folder write the same .HT path, and
                    // the later row replaces the earlier one.
                    for (i in m_ListGJ!!.indices) {
                        var devFile: File
                        var devName = ""
                        if (m_ListGJ!![i].getBSelect()) {
                            //判断文件夹是否存在，否则创建；
                            if (m_ListGJ!![i].getStrDeviceName().contains("450")) {
                                devName = "HT450"
                            } else if (m_ListGJ!![i].getStrDeviceName().contains("550")) {
                                devName = "HT550"
                            } else {
                                devName = "HT"
                            }
                            devFile = File("${rootFile}/${devName}/")
                            if (!devFile.exists()) {
                                devFile.mkdirs()
                            }
                            //判断文件是否存在；
                            val filePath =
                                "${rootFile}/${devName}/${m_ListGJ!![i].getStrGjNo()}.HT"
                            devFile = File(filePath)
                            if (devFile.exists()) {
                                devFile.delete()
                            }
                            //将构件信息转成二进制数据，写入文件；
                            val arrByteData = Bean_HuiTanGJInfoOp.getInstance().getBeanArrByte(m_ListGJ!![i])
                            Util_File.getInstance().SaveFile(
                                arrByteData, "${rootFile}/${devName}",
                                "${m_ListGJ!![i].getStrGjNo()}.HT"
                            )
                        }
                    }
                    //开始压缩文件夹；
                    val PathRar = "${Const_DataPath.SHARE_RARDIR_PATH}/"
                    val rarDir = File(PathRar)
                    var PathRarPath = ""
                    if (rarDir.exists()) {
                        Util_File.getInstance().deleteAllFilesOfDir(rarDir)
                    }
                    rarDir.mkdirs()
                    PathRarPath =
                        "${Const_DataPath.SHARE_RARDIR_PATH}/回弹测强${SimpleDateFormat("yyyyMMddHHmmss").format(Date())}.rar"
                    //删除备份的数据
                    val rarFile = File(PathRarPath)
                    // rarFile's parent is rarDir, which was just emptied, so this loop removes
                    // anything still left there before the archive is written.
                    var files: Array<File> = rarFile.getParentFile().listFiles()
                    for (i in files.indices) {
                        val f = files[i]
                        if (f.exists()) {
                            f.delete()
                        }
                    }
                    // The staging folder is archived first and cleared afterwards. The media scan
                    // and dataRarSucc then receive the archive file.
                    Util_FileZip.getInstance().zip("${rootFile}/", rarFile.absolutePath)
                    var devFile: File = File(rootFile.toString())
                    Util_File.getInstance().deleteAllFilesOfDir(devFile)
                    Util_File.getInstance().getFileScan(getAct(), rarFile)
                    dataRarSucc(rarFile)
                }
            }
        }).start()
    }
}
