/*
 * Runs the main test screen and links a Pre_Act_Main presenter to its views: a pager with one page
 * per data entry, an analysis chart, a custom numeric keypad, drop-down pickers for the test
 * settings and an auto-scrolling banner. startAction opens the database, has the presenter build a
 * new record and load data, then builds the views and listeners. Public methods write presenter
 * lists and strings into views, and several of them wrap the work in runOnUiThread so they can be
 * called off the main thread. Changes to a test setting are saved as JSON in shared preferences
 * under "huiTanTestProPara", copied into the HuiTanGJInfo singleton and the presenter, and then
 * makeQD recomputes the results. Coming back from Act_History with HISTORYTOMAIN reloads
 * everything.
 */
package com.alvara.hchthelper.act

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.alvara.hchthelper.R
import com.alvara.hchthelper.adt.Adt_MainViewPager
import com.alvara.hchthelper.adt.Adt_PopupDownList
import com.alvara.hchthelper.adt.Adt_RollView
import com.alvara.hchthelper.base.HTHelperApp
import com.alvara.hchthelper.bean.Bean_HuiTanInfo
import com.alvara.hchthelper.bean.Bean_TestProMess
import com.alvara.hchthelper.constant.Const_HTTestPara
import com.alvara.hchthelper.db.DaoUtils
import com.alvara.hchthelper.db.bean.HuiTanGJInfo
import com.alvara.hchthelper.dlg.Dlg_About
import com.alvara.hchthelper.dlg.Dlg_Alert
import com.alvara.hchthelper.dlg.Dlg_InputCeQu
import com.alvara.hchthelper.dlg.Dlg_MangerAlert
import com.alvara.hchthelper.presenter.Pre_Act_Main
import com.alvara.hchthelper.util.Util_Com
import com.alvara.hchthelper.util.Util_Sp
import com.alvara.hchthelper.zview.Zview_HTAnalyzeView
import com.alvara.hchthelper.zview.Zview_ViewPagerForScrollView
import com.alvara.wifi_mg01.base.act.BaseMVPActivity
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.hintview.IconHintView

class Act_Main : BaseMVPActivity<Act_Main, Pre_Act_Main>(){
    /**
     * The one drop-down window. showDownPopWindow replaces it on each open, and calling
     * showDownPopWindow while it is showing closes it instead of opening a second one.
     */
    private var popup: PopupWindow? = null//下交式的popuwindows

    /**
     * Created once in initDataView. Many methods dereference it with !!, so they depend on
     * initView having run from startAction first.
     */
    private var adt_MainViewPager: Adt_MainViewPager? = null

    /**
     * Created on the first tap of the title's function area and reused on later taps.
     */
    private var dlg_about: Dlg_About? = null

    private var adtRollview: Adt_RollView? = null

    override fun creatPresenter(): Pre_Act_Main {
        return Pre_Act_Main()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_main
    }

    /**
     * Order matters: the database is set up before the presenter creates and loads data, initView
     * then shows that data through initShowData, and listeners are attached last.
     */
    override fun startAction() {
        super.startAction()

        // DaoUtils is given the database before anything queries it, such as queryHTByGJId in
        // onActivityResult.
        DaoUtils.getSingleTon().getDb(this)

        mPresenter!!.makeNew()

        mPresenter!!.initData()

        initView()

        initListener()
    }

    override fun onResume() {
        super.onResume()
        // The y positions that reSetZhuViewHight reads are only meaningful after layout. The
        // background thread waits 500 ms, and reSetZhuViewHight then posts the real work to the UI
        // thread.
        Thread(Runnable {
            Thread.sleep(500)
            reSetZhuViewHight()
        }).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the HISTORYTOMAIN result code reloads the screen; every other result is ignored.
        if (resultCode == Const_HTTestPara.HISTORYTOMAIN) {
            // When isXuCe is set, the selected record is reloaded by its lGjId. Otherwise a fresh
            // record is started with makeNew before initData.
            if (Util_Sp.getSpBoolean("isXuCe",false)){
                HuiTanGJInfo.getInstance().setSelGjInfo(DaoUtils.getSingleTon().queryHTByGJId(HuiTanGJInfo.getInstance().lGjId))
            }else{
                mPresenter!!.makeNew()
            }
            //初始化Presenter数据
            mPresenter!!.initData()

            //初始化界面数据
            mPresenter!!.initShowData()

            //设置显示界面
            adt_MainViewPager!!.setData(this,mPresenter!!.m_HTDataList,this.findViewById<TextView>(R.id.tv_htTest_CeQuNum).text.toString().toInt())
            findViewById<Zview_ViewPagerForScrollView>(R.id.zvfs_htTest_HTData)
                    .setCurrentItem(mPresenter!!.m_HTDataList!!.size - 1, true)

            //设置显示返回数据显示
            mPresenter!!.makeQD()
        }
    }

    private fun initView(){
        initTitle()

        mPresenter!!.initShowData()

        initDataView()

        initRollView()
    }

    private fun initDataView() {

        // This guard means the adapter and the page listener are installed only once, even if
        // initDataView runs again.
        if(null == adt_MainViewPager){
            adt_MainViewPager = Adt_MainViewPager()
            // Tapping a page opens the custom keypad, and only does so when the keypad is hidden.
            adt_MainViewPager!!.setOnViewClickLisenter(object : Adt_MainViewPager.OnViewClickLisenter{
                override fun onClick() {
                    if (findViewById<View>(R.id.incl_main_key).visibility == View.GONE) {
                        showAndHideKey(true)
                    }
                }
            })

            findViewById<Zview_ViewPagerForScrollView>(R.id.zvfs_htTest_HTData).adapter = adt_MainViewPager
            findViewById<Zview_ViewPagerForScrollView>(R.id.zvfs_htTest_HTData).offscreenPageLimit = 0
            findViewById<Zview_ViewPagerForScrollView>(R.id.zvfs_htTest_HTData).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                // showZhiShi reads mPresenter.mnScrolPos, so it is called after scrol(position)
                // and after the chart highlight has moved.
                override fun onPageSelected(position: Int) {
                    mPresenter!!.scrol(position)

                    findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).setnSelPos(position)

                    showZhiShi()
                }
            })

        }
    }

    /**
     * Redraws the pager from the list and binds the last page. Both branches need a non-empty
     * list, because both read viewList at index size-1. If the stored scroll position is past the
     * last index (for example, size 3 and mnScrolPos 5), the pager is moved to page 2 before
     * setData. Otherwise setData runs first and the pager then moves to the last page.
     */
    fun setAdtActHuiTanTestData(m_HTDataList: MutableList<Bean_HuiTanInfo>, mnScrolPos: Int) {
        runOnUiThread(Runnable {
            if(null != adt_MainViewPager){
                if(mnScrolPos > m_HTDataList.size-1){
                    findViewById<Zview_ViewPagerForScrollView>(R.id.zvfs_htTest_HTData)
                            .setCurrentItem(m_HTDataList.size -1, true)
                    adt_MainViewPager!!.setData(this,m_HTDataList,this.findViewById<TextView>(R.id.tv_htTest_CeQuNum).text.toString().toInt())
                    adt_MainViewPager!!.setHuiTanDataItem(adt_MainViewPager!!.viewList.get(m_HTDataList.size-1),m_HTDataList.size-1)
                }else{
                    adt_MainViewPager!!.setData(this, m_HTDataList,this.findViewById<TextView>(R.id.tv_htTest_CeQuNum).text.toString().toInt())
                    findViewById<Zview_ViewPagerForScrollView>(R.id.zvfs_htTest_HTData)
                            .setCurrentItem(m_HTDataList.size -1, true)
                    adt_MainViewPager!!.setHuiTanDataItem(adt_MainViewPager!!.viewList.get(m_HTDataList.size-1),m_HTDataList.size - 1)
                }
            }
        })
    }

    fun setHListVisible(m_HTDataList: MutableList<Bean_HuiTanInfo>) {
        // An empty list hides the pager and shows the incl_main_test placeholder in its place.
        if(m_HTDataList.size == 0){
            findViewById<Zview_ViewPagerForScrollView>(R.id.zvfs_htTest_HTData).visibility = View.GONE
            findViewById<View>(R.id.incl_main_test).visibility = View.VISIBLE
        }else{
            findViewById<Zview_ViewPagerForScrollView>(R.id.zvfs_htTest_HTData).visibility = View.VISIBLE
            findViewById<View>(R.id.incl_main_test).visibility = View.GONE
        }
    }

    /**
     * Makes the chart fill the gap between its own top and the top of the bottom bar. If that gap
     * is smaller than R.dimen.xhdpi_120dp, the height is set to R.dimen.xhdpi_110dp instead.
     * Example: bottom bar y 900 and chart y 600 give a 300 px gap; if the 120dp resource resolves
     * to 240 px, the height becomes 300.
     */
    fun reSetZhuViewHight() {
        runOnUiThread(Runnable {
            // The cast needs the chart's parent to be a LinearLayout; any other parent gives a
            // ClassCastException.
            val layoutParams = findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).layoutParams  as LinearLayout.LayoutParams
            if(findViewById<LinearLayout>(R.id.ll_main_buttom).y - findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).y >= resources.getDimension(R.dimen.xhdpi_120dp)){
                layoutParams.height = (findViewById<LinearLayout>(R.id.ll_main_buttom).y - findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).y).toInt()
                findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).layoutParams = layoutParams
                findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).invalidate()
            }else{
                layoutParams.height = resources.getDimension(R.dimen.xhdpi_110dp).toInt()
                findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).layoutParams = layoutParams
                findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).invalidate()
            }
        })

    }

    /**
     * Shows page numbers, counted from 1, around the current page: center is mnScrolPos+1, left is
     * mnScrolPos and right is mnScrolPos+2. Left is hidden on the first page and right on the
     * last. Example: size 4, pos 2 gives 2, 3, 4; pos 3 gives 3, 4 with right hidden; size 1 shows
     * only "1". INVISIBLE keeps each label's space, so the center label does not shift. A null or
     * empty list hides the whole row.
     */
    fun showZhiShi() {
        if(null != mPresenter!!.m_HTDataList && mPresenter!!.m_HTDataList!!.size != 0){
            findViewById<LinearLayout>(R.id.ll_main_show).visibility = View.VISIBLE
            if(mPresenter!!.mnScrolPos == mPresenter!!.m_HTDataList!!.size-1){
                if(mPresenter!!.mnScrolPos == 0){
                    findViewById<TextView>(R.id.tv_main_center).text = (mPresenter!!.mnScrolPos+1).toString()
                    findViewById<TextView>(R.id.tv_main_center).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_main_left).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_main_right).visibility = View.INVISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_main_center).text = (mPresenter!!.mnScrolPos+1).toString()
                    findViewById<TextView>(R.id.tv_main_center).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_main_left).text = (mPresenter!!.mnScrolPos+0).toString()
                    findViewById<TextView>(R.id.tv_main_left).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_main_right).visibility = View.INVISIBLE
                }
            }else{
                if(mPresenter!!.mnScrolPos == 0){
                    findViewById<TextView>(R.id.tv_main_center).text = (mPresenter!!.mnScrolPos+1).toString()
                    findViewById<TextView>(R.id.tv_main_center).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_main_left).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_main_right).text = (mPresenter!!.mnScrolPos+2).toString()
                    findViewById<TextView>(R.id.tv_main_right).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_main_center).text = (mPresenter!!.mnScrolPos+1).toString()
                    findViewById<TextView>(R.id.tv_main_center).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_main_left).text = (mPresenter!!.mnScrolPos+0).toString()
                    findViewById<TextView>(R.id.tv_main_left).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_main_right).text = (mPresenter!!.mnScrolPos+2).toString()
                    findViewById<TextView>(R.id.tv_main_right).visibility = View.VISIBLE
                }
            }
        }else{
            findViewById<LinearLayout>(R.id.ll_main_show).visibility = View.GONE
        }
    }

    /**
     * Each settings row passes its current label text, the row as the popup anchor, and the label
     * that receives the choice. The digit keys send their digit, and delete sends -10, which keeps
     * it apart from 0 to 9.
     */
    private fun initListener(){

        findViewById<ImageView>(R.id.iv_htTest_proName).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The arrow next to the project name field hands that EditText to the presenter's
                // name list.
                mPresenter!!.showProNameList(findViewById<EditText>(R.id.et_htTest_proName))
            }
        })

        //测量角度的设定界面逻辑
        findViewById<LinearLayout>(R.id.ll_main_CLJiaoDu).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.showJiaoDu(findViewById<TextView>(R.id.tv_main_CLJiaoDu).text.toString(),findViewById<LinearLayout>(R.id.ll_main_CLJiaoDu),findViewById<TextView>(R.id.tv_main_CLJiaoDu))
            }
        })

        //测面的设定界面逻辑
        findViewById<LinearLayout>(R.id.ll_main_CeMian).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.showDownSpinner(Const_HTTestPara.HT_CEMIAN,findViewById<TextView>(R.id.tv_main_CeMian).text.toString(),findViewById<LinearLayout>(R.id.ll_main_CeMian),findViewById<TextView>(R.id.tv_main_CeMian))
            }
        })

        //曲线的设定界面逻辑
        findViewById<LinearLayout>(R.id.ll_main_QuXian).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.showDownSpinner(Const_HTTestPara.HT_GY_QUXIAN,findViewById<TextView>(R.id.tv_main_QuXian).text.toString(),findViewById<LinearLayout>(R.id.ll_main_QuXian),findViewById<TextView>(R.id.tv_main_QuXian))
            }
        })

        //泵送的设定界面逻辑
        findViewById<LinearLayout>(R.id.ll_main_BengS).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.showDownSpinner(Const_HTTestPara.HT_BENSONG_TYPE,findViewById<TextView>(R.id.tv_main_BeangS).text.toString(),findViewById<LinearLayout>(R.id.ll_main_BengS),findViewById<TextView>(R.id.tv_main_BeangS))
            }
        })

        //碳化值的设定界面逻辑
        findViewById<TextView>(R.id.tv_htTest_tanHuaAvg).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.showTanHuaChoice(this@Act_Main)
            }
        })

        //构件信息 新建
        findViewById<Button>(R.id.bt_htGouJ_makeNew).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.makeNewOnHand()
            }
        })

        //构件信息 保存
        findViewById<Button>(R.id.bt_htGouJ_save).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.save()
            }
        })

        //构件信息 历史
        findViewById<Button>(R.id.bt_htGouJ_history).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.jumpToHistory()
            }
        })

        //构件信息 输入
        findViewById<Button>(R.id.bt_htGouJ_input).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Like the other "show keypad" taps, this does nothing if the keypad is already
                // open, so repeated taps are harmless.
                if(findViewById<View>(R.id.incl_main_key).visibility == View.GONE){
                    showAndHideKey(true)
                }
            }

        })

        //隐藏键盘的逻辑
        findViewById<LinearLayout>(R.id.ll_key_hide).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(findViewById<View>(R.id.incl_main_key).visibility == View.VISIBLE){
                    showAndHideKey(false)
                }
            }
        })

        //1至8 键盘的展示
        findViewById<LinearLayout>(R.id.ll_1To8).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(findViewById<View>(R.id.incl_main_key).visibility == View.GONE){
                    showAndHideKey(true)
                }
            }

        })

        //9到16 键盘的展示
        findViewById<LinearLayout>(R.id.ll_9To16).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(findViewById<View>(R.id.incl_main_key).visibility == View.GONE){
                    showAndHideKey(true)
                }
            }

        })

        findViewById<Button>(R.id.bt_key_1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(1)
            }

        })

        findViewById<Button>(R.id.bt_key_2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(2)
            }

        })

        findViewById<Button>(R.id.bt_key_3).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(3)
            }

        })

        findViewById<Button>(R.id.bt_key_4).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(4)
            }

        })

        findViewById<Button>(R.id.bt_key_5).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(5)
            }

        })

        findViewById<Button>(R.id.bt_key_6).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(6)
            }

        })

        findViewById<Button>(R.id.bt_key_7).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(7)
            }

        })

        findViewById<Button>(R.id.bt_key_8).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(8)
            }

        })

        findViewById<Button>(R.id.bt_key_9).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(9)
            }

        })

        findViewById<Button>(R.id.bt_key_0).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mPresenter!!.inputData(0)
            }

        })

        findViewById<LinearLayout>(R.id.ll_key_del).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // -10 is the delete code passed to inputData, outside the digit range 0 to 9.
                mPresenter!!.inputData(-10)
            }

        })

        findViewById<TextView>(R.id.tv_htTest_CeQuNum).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showSetCeQu()
            }

        })
    }

    private fun showSetCeQu() {
        // The dialog gets the current page count, or 0 when the adapter or its data is null, and
        // the current label text. On confirm it updates the label, the presenter's carbonation
        // data and the adapter's zone count, then closes.
        Dlg_InputCeQu(adt_MainViewPager?.data?.size?:0,findViewById<TextView>(R.id.tv_htTest_CeQuNum).text.toString(),this,object : Dlg_InputCeQu.OnCloseListener {
            override fun onClick(
                dialog: Dialog?,
                ceQu: String?,
                ceQuNum: Int
            ) {
                findViewById<TextView>(R.id.tv_htTest_CeQuNum).text = ceQu
                // The carbonation list is parsed again for the new count, so every zone has an
                // entry (getAutoTanHuaValue reads one per zone).
                mPresenter!!.getTanHuaAvg(ceQuNum.toByte())
                adt_MainViewPager!!.setCeQuNum(ceQuNum)
                dialog!!.dismiss()
            }
        }).show()
    }


    /**
     * Treats the soft keyboard as shown when the bottom of the visible frame sits more than 100 dp
     * above the root view's bottom. Example at density 2: the threshold is 200 px, so a root
     * bottom of 1920 and a frame bottom of 1200 give 720, which returns true.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm: DisplayMetrics = rootView.resources.displayMetrics
        /** heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
        val heightDiff = rootView.bottom - r.bottom
        return heightDiff > 100 * dm.density
    }

    /**
     * The back area runs the same back() as the hardware back key. The function area swaps its
     * text for an icon and opens the about dialog, which is never shown twice at once.
     */
    private fun initTitle() {
        findViewById<TextView>(R.id.tv_base_title).text = getStr(R.string.app_name)
        findViewById<TextView>(R.id.tv_base_Back).text = getStr(R.string.exit)
        findViewById<RelativeLayout>(R.id.rl_base_Back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                back()
            }
        })
        findViewById<TextView>(R.id.tv_base_Function1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_base_Function1).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_base_function).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (null == dlg_about) {
                    dlg_about = Dlg_About(this@Act_Main)
                }
                if (!dlg_about!!.isShowing) {
                    dlg_about!!.show()
                }
            }

        })
    }

    /**
     * The banner advances every 3000 ms with a 500 ms animation. A tap on any banner position
     * opens Act_WebShow; nPos is not used.
     */
    private fun initRollView() {
        findViewById<RollPagerView>(R.id.rpv_main_ad).setPlayDelay(3000)
        findViewById<RollPagerView>(R.id.rpv_main_ad).setAnimationDurtion(500)
        //设置适配器
        adtRollview = Adt_RollView(findViewById<RollPagerView>(R.id.rpv_main_ad))
        findViewById<RollPagerView>(R.id.rpv_main_ad).setAdapter(adtRollview)
        //设置图片圆点指示器
        findViewById<RollPagerView>(R.id.rpv_main_ad).setHintView(IconHintView(this, R.mipmap.iv_rollview_sel,R.mipmap.iv_rollview_unsel,
                resources.getDimension(R.dimen.xhdpi_30dp).toInt()))
        //设置点击监听
        adtRollview!!.setOnChoiceClickLisenter(object : Adt_RollView.OnChoiceClickLisenter{
            override fun onClicg(nPos: Int) {
                val intent = Intent()
                intent.setClass(this@Act_Main,Act_WebShow::class.java)
                startActNoAct(intent)
            }

        })
    }


    //下交式的弹出窗口
    fun showDownPopWindow(showView: TextView, topView: View, conView: ListView, data: Array<String>, position: Int) {
        // A new adapter is built on every call, with the choices and the preselected index. A
        // choice writes the text into showView, moves the cursor to the end if showView is an
        // EditText, and sends showView's id and the chosen index to quFenMakeMess. The window is
        // then dismissed.
        val adtSpinner = Adt_PopupDownList(data, this,position)


        adtSpinner.setOnCoiceListener(object : Adt_PopupDownList.OnCoiceListener{
            override fun onChoice(s: String?, i: Int) {
                showView.text = s
                if(showView is EditText){
                    // The choice string must not be null here.
                    showView.setSelection(s!!.length)
                }
                quFenMakeMess(showView.id,i)
                popup!!.dismiss()
            }

        })

        conView.adapter = adtSpinner
        conView.setSelection(position)

        // A call while the window is open works as a toggle: it closes the window and opens none.
        // The adapter has still been replaced on conView.
        if(null != popup && popup!!.isShowing){
            if (null != popup && popup!!.isShowing) {
                popup!!.dismiss()
            }
            return
        }
        // Each open creates a new window that is as wide as the anchor. Outside touches and focus
        // let a tap elsewhere dismiss it, and it is shown right below the anchor.
        popup = PopupWindow(this)

        popup!!.width = topView.width

        popup!!.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_popu_transel))
        popup!!.contentView = conView
        popup!!.isOutsideTouchable = true
        popup!!.isFocusable = true
        popup!!.showAsDropDown(topView)

    }

    /**
     * The label id picks one of four settings, and ids not listed change nothing. Each branch runs
     * the same steps: load the saved JSON (or use a default bean), set the chosen index as a Byte,
     * save the JSON back, copy the value into HuiTanGJInfo and the presenter, then recompute with
     * makeQD.
     */
    private fun quFenMakeMess(id: Int, newPosition: Int) {

        when(id){
            R.id.tv_main_BeangS ->{
                //更改数据
                var testProPara:Bean_TestProMess
                val sTestProPara = Util_Sp.getSpString("huiTanTestProPara")
                // A null string, or one shorter than "{}", cannot be a JSON object, so a default
                // bean is used instead of parsing.
                if (null != sTestProPara && sTestProPara.length >= 2) {
                    testProPara = Gson().fromJson<Bean_TestProMess>(
                        sTestProPara,
                        Bean_TestProMess::class.java
                    )
                }else{
                    testProPara = Bean_TestProMess()
                }

                // newPosition is the index picked in the drop-down list, not the displayed text.
                testProPara.setbBengSong(newPosition.toByte())

                val saveStr = Gson().toJson(testProPara)
                Util_Sp.putStringToSp("huiTanTestProPara",saveStr)

                HuiTanGJInfo.getInstance().setBBengSong(newPosition.toByte())

                mPresenter!!.m_bBengSong = newPosition.toByte()

                // The presenter field is set first, so the recomputation sees the new value.
                mPresenter!!.makeQD()

            }

            R.id.tv_main_CLJiaoDu ->{
                //更改数据
                var testProPara:Bean_TestProMess
                val sTestProPara = Util_Sp.getSpString("huiTanTestProPara")
                if (null != sTestProPara && sTestProPara.length >= 2) {
                    testProPara = Gson().fromJson<Bean_TestProMess>(
                        sTestProPara,
                        Bean_TestProMess::class.java
                    )
                }else{
                    testProPara = Bean_TestProMess()
                }
                testProPara.setbJiaoDu(newPosition.toByte())

                val saveStr = Gson().toJson(testProPara)
                Util_Sp.putStringToSp("huiTanTestProPara",saveStr)

                HuiTanGJInfo.getInstance().setBJiaoDu(newPosition.toByte())

                mPresenter!!.m_bJiaoDu = newPosition.toByte()

                mPresenter!!.makeQD()
            }

            R.id.tv_main_CeMian ->{
                //更改数据
                var testProPara:Bean_TestProMess
                val sTestProPara = Util_Sp.getSpString("huiTanTestProPara")
                if (null != sTestProPara && sTestProPara.length >= 2) {
                    testProPara = Gson().fromJson<Bean_TestProMess>(
                        sTestProPara,
                        Bean_TestProMess::class.java
                    )
                }else{
                    testProPara = Bean_TestProMess()
                }
                testProPara.setbCeMian(newPosition.toByte())

                val saveStr = Gson().toJson(testProPara)
                Util_Sp.putStringToSp("huiTanTestProPara",saveStr)

                HuiTanGJInfo.getInstance().setBCeMian(newPosition.toByte())

                mPresenter!!.m_bCeMian = newPosition.toByte()

                mPresenter!!.makeQD()
            }

            R.id.tv_main_QuXian ->{
                //更改数据
                var testProPara:Bean_TestProMess
                val sTestProPara = Util_Sp.getSpString("huiTanTestProPara")
                if (null != sTestProPara && sTestProPara.length >= 2) {
                    testProPara = Gson().fromJson<Bean_TestProMess>(
                        sTestProPara,
                        Bean_TestProMess::class.java
                    )
                }else{
                    testProPara = Bean_TestProMess()
                }
                testProPara.setbQuXian(newPosition.toByte())

                val saveStr = Gson().toJson(testProPara)
                Util_Sp.putStringToSp("huiTanTestProPara",saveStr)

                HuiTanGJInfo.getInstance().setBQuXian(newPosition.toByte())

                mPresenter!!.m_bQuXian = newPosition.toByte()

                mPresenter!!.makeQD()
            }
        }
    }

    /**
     * Opening the keypad hides the flag view, the banner and the bottom bar to make room. tv_HT1
     * is marked with color_FFC700 while there is no data yet, and with color_EEEEEE otherwise.
     * Closing restores those views and resets tv_HT1 to color_EEEEEE.
     */
    private fun showAndHideKey(isShow: Boolean) {
        if(isShow){
            findViewById<View>(R.id.v_main_flag).visibility = View.GONE
            findViewById<RollPagerView>(R.id.rpv_main_ad).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_main_buttom).visibility = View.GONE
            findViewById<View>(R.id.incl_main_key).visibility = View.VISIBLE
            if(null != mPresenter!!.m_HTDataList && mPresenter!!.m_HTDataList!!.size > 0){
                findViewById<TextView>(R.id.tv_HT1).setBackgroundColor(getMColor(R.color.color_EEEEEE))
            }else{
                findViewById<TextView>(R.id.tv_HT1).setBackgroundColor(getMColor(R.color.color_FFC700))
            }
        }else{
            findViewById<View>(R.id.v_main_flag).visibility = View.VISIBLE
            findViewById<RollPagerView>(R.id.rpv_main_ad).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_main_buttom).visibility = View.VISIBLE
            findViewById<View>(R.id.incl_main_key).visibility = View.GONE
            findViewById<TextView>(R.id.tv_HT1).setBackgroundColor(getMColor(R.color.color_EEEEEE))
        }
    }

    /**
     * Writes the eight values straight into the views with no thread switch, so callers must
     * already be on the UI thread. The ceQu text is later parsed as an Int by the pager's setData
     * calls.
     */
    fun showParaData(
        proName: String,
        gjName: String,
        angle: String,
        ceMian: String,
        quXian: String,
        bengS: String,
        tanHua: String,
        ceQu: String){

        findViewById<EditText>(R.id.et_htTest_proName).setText(proName)
        findViewById<EditText>(R.id.et_htTest_gjNo).setText(gjName)
        findViewById<TextView>(R.id.tv_main_CLJiaoDu).text = angle
        findViewById<TextView>(R.id.tv_main_CeMian).text = ceMian
        findViewById<TextView>(R.id.tv_main_QuXian).text = quXian
        findViewById<TextView>(R.id.tv_main_BeangS).text = bengS
        findViewById<TextView>(R.id.tv_htTest_tanHuaAvg).text = tanHua
        findViewById<TextView>(R.id.tv_htTest_CeQuNum).text = ceQu
    }

    fun getTanHua(): Float {
        val s = findViewById<TextView>(R.id.tv_htTest_tanHuaAvg).text.toString()
        // The "——" placeholder maps to -1f. Any other text goes through toFloat, which throws
        // NumberFormatException if the text is not numeric.
        return if(s == "——"){
            -1f
        }else{
            s.toFloat()
        }
    }

    fun setTanHua(value: String?) {
        findViewById<TextView>(R.id.tv_htTest_tanHuaAvg).text = value
    }

    fun showMakeParaData(
        m_fQDMinS: String,
        m_fQDAvgS: String,
        m_fQDBiaoChaS: String,
        m_fQDTsDingS: String
    ) {
        // Each value gets a trailing space. A "--" result resets that text to black; any other
        // value keeps the color that setHTViewData chose.
        runOnUiThread(Runnable {
            findViewById<TextView>(R.id.tv_htTest_minQiangD).text = "$m_fQDMinS "
            findViewById<TextView>(R.id.tv_htTest_avgQiangD).text = "$m_fQDAvgS "
            findViewById<TextView>(R.id.tv_htTest_BSubQiangD).text = "$m_fQDBiaoChaS "
            findViewById<TextView>(R.id.tv_htTest_makeQiangD).text = "$m_fQDTsDingS "
            if(m_fQDTsDingS == "--"){
                findViewById<TextView>(R.id.tv_htTest_makeQiangD).setTextColor(getMColor(R.color.color_000000))
            }
        })

    }

    /**
     * Finds the first zone, counted from 1, whose strength text contains "<" or ">", and shows the
     * result text in red if one is found. Example: "30.1", "<10.0", ">60" give nFlag 2, since only
     * the first match is kept. The flag is handed to the chart before its data.
     */
    fun setHTViewData(m_HTDataList: MutableList<Bean_HuiTanInfo>) {
        // 第一个超出范围的测区（从1开始），没有则为-1
        var nFlag = -1
        m_HTDataList.forEachIndexed { index, bean_huiTanInfo ->
            if(nFlag == -1 && (bean_huiTanInfo.ceQuQiangDuS.contains("<") || bean_huiTanInfo.ceQuQiangDuS.contains(">"))){
                nFlag = index+1
            }
        }

        if (nFlag != -1){
            findViewById<TextView>(R.id.tv_htTest_makeQiangD).setTextColor(getMColor(R.color.color_FD0A0A))
        }else{
            findViewById<TextView>(R.id.tv_htTest_makeQiangD).setTextColor(getMColor(R.color.color_000000))
        }

        findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).setErrorCeQu(nFlag)
        findViewById<Zview_HTAnalyzeView>(R.id.zalv_main_showView).setData(m_HTDataList)
    }

    fun getProName(): String {
        // These getters return the raw field text without trimming or checking it.
        return findViewById<EditText>(R.id.et_htTest_proName)!!.text.toString()
    }

    fun getGjNo(): String {
        return findViewById<EditText>(R.id.et_htTest_gjNo)!!.text.toString()
    }

    fun getCeQuNum(): String {
        return findViewById<TextView>(R.id.tv_htTest_CeQuNum)!!.text.toString()
    }

    /**
     * On every finger-down, Util_Com decides from the focused view and the touch whether to hide
     * the soft keyboard. The event is then always passed on, so the touch still reaches the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            val v = currentFocus
            if (Util_Com.isShouldHideKeyboard(v, ev)) {
                Util_Com.hideKeyboard(this,v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is handled by back() and does not reach the superclass handler.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Back first closes the custom keypad if it is open. Otherwise it asks for confirmation,
     * finishes only on confirm, and dismisses the dialog either way.
     */
    private fun back() {
        if (findViewById<View>(R.id.incl_main_key).visibility == View.VISIBLE) {
            showAndHideKey(false)
        } else {
            Dlg_MangerAlert.getSelf().showDoubleBtDlg(this, getStr(R.string.toExit), object : Dlg_Alert.OnCloseListener{
                override fun onClick(dialog: Dialog?, confirm: Boolean) {
                    if (confirm) {
                        finishSelf()
                    }
                    Dlg_MangerAlert.getSelf().dissDoubleBtDlg()
                }
            })
        }
    }

    /**
     * isXuCe is cleared before Act_History opens, so onActivityResult sees it as false unless it
     * is set while the history screen is open.
     */
    fun toHistoryAction() {
        if (Util_Sp.getSpBoolean("isXuCe",false)){
            Util_Sp.putBooleanToSp("isXuCe",false)
        }
        startActivityForResult(Intent(this,Act_History::class.java), Const_HTTestPara.MAINTOHISTORY)
    }


    /**
     * The app-wide isCanChangeData flag is cleared before the activity finishes.
     */
    fun finishSelf() {
        HTHelperApp.getApp().isCanChangeData = false
        finishActNoAct()
    }
}
