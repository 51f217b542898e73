/*
 * Holds the main screen's state as shared flows and fills them from local databases. changeTab,
 * requestMeasure and filterData only push a value into their flow from viewModelScope. refreshData
 * and getHomeItemData read on Dispatchers.IO and then emit on the main scope. getHomeItemData
 * queries four record stores in parallel, writes a has-any-record flag for each store into
 * ParamUtils.cache slots 0 to 3, and emits one home item per store in a fixed order.
 */
package app.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.BmiRepository
import app.data.HomeItemData
import app.data.ListItemState
import app.param.ParamUtils
import app.util.AppUtils2
import com.android.module.bmi.db.gen.BMIDataBeanDao
import com.android.module.bp.data.BPRecordDao
import com.android.module.bp.data.DaoManager
import com.android.module.bs.data.BSRecordDao
import com.android.module.bs.data.RecordStore
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateDb
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.gen.HeartRateInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import reminder.ReminderActivity

class MainViewModel : ViewModel() {
    /**
     * No replay, so tab changes emitted while nobody collects are dropped.
     */
    private val _tabFlow = MutableSharedFlow<Int>()
    val tabFlow = _tabFlow.asSharedFlow()

    fun changeTab(tabId: Int) {
        if (tabId == R.id.navigation_measure) {
            Log.e(
                AppUtils2.message("", ""),
                AppUtils2.message("", "") + (tabId == R.id.navigation_measure), Throwable()
            )
        }
        // emit suspends, and with no replay or buffer it waits for every active collector, so
        // launching keeps changeTab non-blocking for the caller.
        viewModelScope.launch {
            _tabFlow.emit(tabId)
        }
    }

    /**
     * replay = 1, so a collector that subscribes after a load still gets the latest list at once.
     */
    private val _dataFlow =
        MutableSharedFlow<List<HeartRateInfo>>(replay = 1)
    val dataFlow = _dataFlow.asSharedFlow()

    private val _filterFlow =
        MutableSharedFlow<List<HeartRateInfo>>(replay = 1)
    val filterFlow = _filterFlow.asSharedFlow()

    /**
     * Forwards a list the caller has already filtered, and the replayed value keeps the last one
     * for later collectors.
     */
    fun filterData(list: List<HeartRateInfo>) {
        viewModelScope.launch {
            _filterFlow.emit(list)
        }
    }

    private val _measureFlow = MutableSharedFlow<Int>()
    val measureFlow = _measureFlow.asSharedFlow()

    /**
     * The emitted 0 carries no data and only marks the request; with no replay, only collectors
     * already subscribed see it.
     */
    fun requestMeasure() {
        viewModelScope.launch {
            _measureFlow.emit(0)
        }
    }

    private val _resetFlow = MutableSharedFlow<Int>()
    val resetFlow = _resetFlow.asSharedFlow()

    /**
     * context is used only to initialise the DaoManager and RecordStore sessions.
     */
    fun getHomeItemData(context: Context) {
        AppUtils2.message("", "")
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                val currentTime = System.currentTimeMillis()
                val startTime = AppUtils2.startOfDay(currentTime)
                val endTime = AppUtils2.endOfDay(currentTime)
                // The async blocks inherit Dispatchers.IO from withContext, so the four queries
                // can run concurrently; if one throws, the others are cancelled and nothing is
                // emitted.
                val items = mutableListOf<ListItemState>()
                // Each home item is loaded in parallel; results are added in a fixed order
                val async1 = async {
                    val dao = HeartRateDb.instance.heartRateInfoDao
                    val queryBuilder = dao.queryBuilder()
                    queryBuilder.where(HeartRateInfoDao.Properties.IsDeleted.eq(false))
                    // Slot 0 records whether any non-deleted record exists, checked before today's
                    // range is added to the builder.
                    ParamUtils.cache[0] = !queryBuilder.list().isNullOrEmpty()
                    // This where is added to the same builder, so the next list holds only
                    // non-deleted records timed between the start and end of today.
                    queryBuilder.where(HeartRateInfoDao.Properties.RecordTime.between(startTime, endTime))
                    val findTodayAllRecords = queryBuilder.list()
                    val todayCount = findTodayAllRecords.size
                    // This is an integer average guarded against a zero count: bpm values 70, 80
                    // and 91 sum to 241, and 241 / 3 gives 80; with no records today it gives 0.
                    val avgHr = if (findTodayAllRecords.isEmpty()) 0 else
                        findTodayAllRecords.sumOf { it.bpm } / todayCount
                    // True when at least one of today's records has longBak2 above zero.
                    val hasLongBak2 = findTodayAllRecords.firstOrNull { it.longBak2 > 0 } != null
                    ListItemState.HeartState(HomeItemData(id = 0, count = todayCount, value = avgHr!!, boolean = hasLongBak2))
                }
                val async2 = async {
                    // init must run before daoSession is read; if the session is still null, the
                    // count stays 0 and the item is still added with id 1.
                    DaoManager.init(context)
                    val dao = DaoManager.daoSession
                    var todayCount = 0
                    if (dao != null) {
                        val queryBuilder = dao.bpRecordDao.queryBuilder()
                        queryBuilder.where(BPRecordDao.Properties.IsDeleted.eq(false))
                        // Whether any non-deleted record exists
                        ParamUtils.cache[1] = queryBuilder.buildCount().count() > 0L
                        queryBuilder.where(BPRecordDao.Properties.RecordTime.between(startTime, endTime))
                        queryBuilder.buildCount()
                        todayCount = queryBuilder.buildCount().count().toInt()
                    }
                    val map = HomeItemData(1, todayCount)
                    ListItemState.OtherState(map)
                }
                val async3 = async {
                    RecordStore.initialize(context)
                    val dao = RecordStore.daoSession
                    var todayCount = 0
                    if (dao != null) {
                        val queryBuilder = dao.recordDao.queryBuilder()
                        queryBuilder.where(BSRecordDao.Properties.IsDeleted.eq(false))
                        // Whether any non-deleted record exists
                        ParamUtils.cache[2] = queryBuilder.buildCount().count() > 0L
                        // As with the other stores, the range condition narrows the builder that
                        // already filters out deleted records, so the count covers only today's
                        // records.
                        queryBuilder.where(BSRecordDao.Properties.RecordTime.between(startTime, endTime))
                        queryBuilder.buildCount()
                        todayCount = queryBuilder.buildCount().count().toInt()
                    }
                    val map = HomeItemData(2, todayCount)
                    ListItemState.OtherState(map)
                }
                val async4 = async {
                    val dao = BmiRepository.instance.bmiDataBeanDao
                    val queryBuilder = dao.queryBuilder()
                    queryBuilder.where(BMIDataBeanDao.Properties.IsDeleted.eq(false))
                    ParamUtils.cache[3] = !queryBuilder.list().isNullOrEmpty()
                    queryBuilder.where(BMIDataBeanDao.Properties.RecordTime.between(startTime, endTime))
                    queryBuilder.buildCount()
                    val todayCount = queryBuilder.buildCount().count()
                    val map = HomeItemData(3, todayCount.toInt())
                    ListItemState.OtherState(map)
                }
                // Awaiting in this order keeps the list as ids 0, 1, 2, 3 whatever order the
                // queries finish in.
                items.add(async1.await())
                items.add(async2.await())
                items.add(async3.await())
                items.add(async4.await())
                items
            }
            // _homeItemsFlow has no replay, so the home screen must already be collecting when
            // this emits, or the items are lost.
            _homeItemsFlow.emit(data)
        }
    }

    fun refreshData() {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                val loadRecords =
                    HeartRateDb.loadRecords(3)
                loadRecords
            }
            // The result replaces the replayed value of dataFlow, so new collectors see this list.
            _dataFlow.emit(list)
        }
    }

    private val _homeItemsFlow = MutableSharedFlow<List<ListItemState>>()
    val homeItemsFlow = _homeItemsFlow.asSharedFlow()

    /** The reminder shortcut on the home screen: opens the reminder setting. */
    fun openReminder(activity: Activity) {
        // The reminder screen starts from the given activity, so it opens on top of it in the same
        // task.
        activity.startActivity(Intent(activity, ReminderActivity::class.java))
    }
}
