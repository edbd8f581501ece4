/*
 * Hosts a four-page ViewPager driven by a RadioGroup tab bar, and keeps the checked tab, the
 * status bar color and the pager position in step through two listeners. initData fills mFragments
 * and creates the ad loader, and initView hands that list to the adapter, so initData has to run
 * first. Every page except the first needs isWxLogin; without it the first tab is forced back and
 * the login screen opens. An interaction ad load is scheduled for fifteen seconds after initView,
 * and selecting a page cancels that timer and loads the ad at once.
 */
package com.alnolin.app.ui.activity

import android.app.Activity
import android.util.Log
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.jaeger.library.StatusBarUtil
import com.alnolin.app.App
import com.alnolin.app.R
import com.alnolin.app.base.BaseActivity
import com.alnolin.app.event.ChangeView
import com.alnolin.app.ui.fragment.AnswerContestFragment
import com.alnolin.app.ui.fragment.HomeFragment
import com.alnolin.app.ui.fragment.MineFragment
import com.alnolin.app.ui.fragment.RankFragment
import com.alnolin.app.utils.AdUtils
import com.alnolin.app.utils.AppUtils
import com.alnolin.app.utils.ButtonUtils
import com.alnolin.app.utils.CommonUtil
import com.alnolin.app.utils.MFGT
import com.alnolin.app.utils.TTAdManagerHolder
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    private val TAG = "MainActivity"

    /**
     * 声明FragmentPagerAdapter变量
     */
    private var mAdapter: FragmentPagerAdapter? = null

    /**
     * 声明Fragment集合变量
     */
    private val mFragments: MutableList<Fragment> = mutableListOf()
    /**
     * Each fragment is created only when its field is null, and the index given to getInstance
     * matches its position in mFragments.
     */
    private var homeFragment: HomeFragment? = null
    private var answerContestFragment: AnswerContestFragment? = null
    private var rankFragment: RankFragment? = null
    private var mineFragment: MineFragment? = null

    /**
     * 广告
     */
    private var mTTAdNative: TTAdNative? = null
    /**
     * Passed to every ad load instead of the activity itself, and cleared in onDestroy, so a load
     * that runs later gets a cleared reference.
     */
    private val mWeakContext by lazy { WeakReference<Activity>(this@MainActivity) }
    private var timer : Timer? = null

    /**
     * Indexed by page position, so it needs one entry per page; positions 0 and 3 share
     * status_color.
     */
    private var statusColors = arrayOf(App.context.resources.getColor(R.color.status_color), App.context.resources.getColor(R.color.contest_bg_color),App.context.resources.getColor(R.color.rank_status_color),App.context.resources.getColor(R.color.status_color))

    override fun initData() {
        if (homeFragment == null) {
            homeFragment = HomeFragment.getInstance(0)
        }
        if (answerContestFragment == null) {
            answerContestFragment = AnswerContestFragment.getInstance(1)
        }
        if (rankFragment == null) {
            rankFragment = RankFragment.getInstance(2)
        }
        if (mineFragment == null) {
            mineFragment = MineFragment.getInstance(3)
        }

        // The order of these adds sets the pager positions, and both listeners treat a pager
        // position and a RadioGroup child index as the same number, so this order must match the
        // order of the tabs in the layout.
        mFragments.add(homeFragment!!)
        mFragments.add(answerContestFragment!!)
        mFragments.add(rankFragment!!)
        mFragments.add(mineFragment!!)


        mTTAdNative = TTAdManagerHolder.get().createAdNative(this)
        //申请广告SDK需要的权限
       TTAdManagerHolder.get().requestPermissionIfNecessary(this)
    }

    override fun initView() {
        initTab()

        mAdapter = MyFragmentPagerAdapter(supportFragmentManager, mFragments)
        viewPager.adapter = mAdapter
        viewPager.addOnPageChangeListener(mPageChangeListener)

        // With a limit of 3, all three pages besides the shown one stay alive, so switching tabs
        // never rebuilds a fragment.
        viewPager.offscreenPageLimit = 3
        radioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener)

        // 15000 ms, so the first ad loads fifteen seconds after the view is set up unless a page
        // is selected before then.
        loadTask(15000)

    }

    /**
     * Each call makes a new Timer and overwrites the field. The task runs once on that Timer's
     * background thread, not on the main thread.
     */
    fun loadTask(delay: Long){
        timer = Timer()

        val timerTask = object :TimerTask(){
            override fun run() {
                //在这里执行定时器到点后要执行的任务
                AdUtils().loadInteractionAd("944254346",mWeakContext,mTTAdNative)
            }
        }

        Log.i(TAG,"time:"+delay)

        timer?.schedule(timerTask,delay)
    }

    private fun initTab() {
        var drawableHome = resources.getDrawable(R.drawable.tab_home_selector)
        // setCompoundDrawables draws nothing without bounds, so each selector gets a 26 dp square
        // first.
        drawableHome.setBounds(0, 0, CommonUtil.dp2px(this, 26f), CommonUtil.dp2px(this, 26f))
        home_tab.setCompoundDrawables(null, drawableHome, null, null)

        var drawableClass = resources.getDrawable(R.drawable.tab_answer_selector)
        drawableClass.setBounds(0, 0, CommonUtil.dp2px(this, 26f), CommonUtil.dp2px(this, 26f))
        answer_contest_tab.setCompoundDrawables(null, drawableClass, null, null)

        var drawableCourse = resources.getDrawable(R.drawable.tab_rank_selector)
        drawableCourse.setBounds(0, 0, CommonUtil.dp2px(this, 26f), CommonUtil.dp2px(this, 26f))
        rank_tab.setCompoundDrawables(null, drawableCourse, null, null)

        var drawableMine = resources.getDrawable(R.drawable.tab_mine_selector)
        drawableMine.setBounds(0, 0, CommonUtil.dp2px(this, 26f), CommonUtil.dp2px(this, 26f))
        mine_tab.setCompoundDrawables(null, drawableMine, null, null)
    }


    private val mOnCheckedChangeListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            // Within the debounce window, a checked change does not move the pager; the tab of the
            // shown page is checked again.
            if (ButtonUtils.isFastDoubleClick()) {
                (group?.getChildAt(viewPager.currentItem) as RadioButton).isChecked = true
                return
            }
            Log.i(TAG, "checkedId = " + checkedId)

            // Only the first tab is open without login, so any checked change snaps back to tab 0
            // and its color and opens the login screen.
            if (!isWxLogin()) {
                val rbTab = radioGroup?.getChildAt(0) as RadioButton
                StatusBarUtil.setColor(this@MainActivity, statusColors[0])
                rbTab.isChecked = true
                MFGT.gotoLoginActivity(this@MainActivity)
                return
            }

            // The checked id is turned into a child index, and that index becomes the pager
            // position; setCurrentItem then leads to onPageSelected.
            for (i in 0 until group!!.childCount) {
                val rbTab = group.getChildAt(i)
                if (rbTab.id == checkedId) {
                    viewPager?.setCurrentItem(i)
                    return
                }
            }
        }
    }

    private val mPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            Log.i(TAG, "onPageSelected = " + position)

            // Catches swipes as well as taps: a user who is not logged in is sent back to page 0
            // from any other page.
            if (!isWxLogin() && position != 0) {
                val rbTab = radioGroup!!.getChildAt(0) as RadioButton
                StatusBarUtil.setColor(this@MainActivity, statusColors[0])
                rbTab.isChecked = true
                viewPager?.setCurrentItem(0)
                MFGT.gotoLoginActivity(this@MainActivity)
                return
            }

            // Checking the tab here fires the checked listener, which asks for the page that is
            // already current.
            val rbTab = radioGroup!!.getChildAt(position) as RadioButton
            StatusBarUtil.setColor(this@MainActivity, statusColors[position])
            rbTab.isChecked = true
            viewPager?.setCurrentItem(position)

            //加载广告，业务逻辑
            timer?.cancel()
            // Cancelling first keeps the fifteen-second task from firing as well. Every page
            // selection that passes the login check loads an ad.
            AdUtils().loadInteractionAd("944254346",mWeakContext,mTTAdNative)

        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }


    /**
     * An inner class so it can reach homeFragment. The page count follows the list, and a null
     * list gives 0 pages.
     */
    private inner class MyFragmentPagerAdapter(fm: FragmentManager, private val mList: List<Fragment>?) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return if (mList == null)
                homeFragment!!
            else
                mList[position]
        }

        override fun getCount(): Int {
            return mList?.size ?: 0
        }
    }

    /**
     * Runs on the main thread. Moving the pager by the event index still goes through
     * onPageSelected, so the login check and the ad load apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(event: ChangeView) {
        viewPager.setCurrentItem(event.index)
    }

    /**
     * Cancelling the timer stops an ad load that is still waiting, and clearing the fragment
     * fields drops this activity's references to them.
     */
    override fun onDestroy() {
        super.onDestroy()

        mWeakContext.clear()

        mineFragment = null
        homeFragment = null
        answerContestFragment = null
        rankFragment = null

        timer?.cancel()
        Log.i(TAG,"销毁主界面")
    }

    override fun onStop() {
        super.onStop()
        // Stops raw-file playback whenever the activity stops being visible.
        AppUtils.instance.stopPlayFromRawFile()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_main
    }

    override fun start() {

    }

}
