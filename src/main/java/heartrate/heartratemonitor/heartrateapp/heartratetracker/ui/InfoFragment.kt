/*
 * Shows health-knowledge articles grouped by category: a vertical list of category rows, each
 * holding a horizontal two-row grid of article cards. initView first checks part of the app
 * signature, then calls AppSetup.init, then wires the outer list with GroupAdapter and an
 * idle-scroll listener. Both that listener and onHiddenChanged pass the list and the shared
 * exposedItems list to ViewUtils.collectVisibleItems. GroupAdapter creates a KnowledgeAdapter for
 * each category, which binds each card's image, fitted title, description and click listeners,
 * reading the language code cached in descPrefix.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import app.view.setDebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.AppUtils
import app.data.KnowledgeArticle
import ext.AppFlags
import ext.ViewUtils
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.databinding.FragmentInfoBinding
import integrity.IntegrityCheck as SignatureCheck
import startup.AppInitializer as AppSetup
import util.DimenUtils
import app.util2.currentLanguageCode
import app.util2.fitTextSize
import app.util2.getRecipeIntro
import app.util2.isCjkLanguage
import app.util2.setMaxLinesByWords

class InfoFragment : BaseFragment() {

    /**
     * Built from requireView, so it can only be used once the fragment's view exists. Reading it
     * earlier throws.
     */
    private val binding by app.binding.viewBinding { fragment: Fragment ->
        FragmentInfoBinding.bind(fragment.requireView())
    }
    /**
     * Computed once on first use and reused for every card description, so a later language change
     * is not picked up while this fragment lives.
     */
    private val descPrefix: Lazy<String> = lazy { currentLanguageCode() }
    /**
     * The same list instance is handed to every collectVisibleItems call, from both the scroll
     * path and the unhide path.
     */
    private val exposedItems: Lazy<MutableList<KnowledgeArticle>> = lazy { mutableListOf() }

    override fun getLayout() = R.layout.fragment_info

    /**
     * The signature check runs first, then AppSetup.init, then the list setup.
     */
    override fun initView() {
        val context = requireContext()
        // Compares part of the app signature with the expected bytes
        try {
            // substring(1394, 1425) yields 31 characters. A signature shorter than 1425 characters
            // throws, and the catch below treats that as a failure.
            val signature = SignatureCheck.getSignature(context).substring(1394, 1425)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The branch depends on the parity of the current millisecond time. An even time runs
            // a byte loop up to a random index, and an odd time compares the whole arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureCheck.randomIndex(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // 134217728 is 0x8000000, so the xor is zero only when the loop passed end without
                // a mismatch. A mismatch leaves result at 16, the xor is nonzero, and fail is
                // called.
                if (result xor 0x8000000 != 0) {
                    SignatureCheck.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            // Any exception in the check, including an index error, ends in fail.
            e.printStackTrace()
            SignatureCheck.fail()
        }
        // This call follows the whole check block, whichever branch ran.
        AppSetup.init(context)

        binding.rvList.run {
            layoutManager = LinearLayoutManager(getHostContext())
            adapter = GroupAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Collection runs only when scrolling settles, not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ViewUtils.collectVisibleItems(recyclerView, exposedItems.value)
                    }
                }
            })
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Posted to the list's queue and run 500 ms later rather than inside this callback.
            // exposedItems is read at that later time.
            binding.rvList.postDelayed({
                ViewUtils.collectVisibleItems(binding.rvList, exposedItems.value)
            }, 500L)
        }
    }

    /**
     * The data is fixed at ten categories, each a title string resource paired with its articles.
     * An article can appear in several categories; KNOWLEDGE_26, for example, is in the first,
     * blood pressure and hr2_category_5 lists.
     */
    inner class GroupAdapter : BaseQuickAdapter<Pair<Int, List<KnowledgeArticle>>, BaseViewHolder>(
        R.layout.item_info, mutableListOf<Pair<Int, List<KnowledgeArticle>>>().apply {
            add(Pair(R.string.hr2_category_1, listOf(
                KnowledgeArticle.KNOWLEDGE_01, KnowledgeArticle.KNOWLEDGE_11, KnowledgeArticle.KNOWLEDGE_12,
                KnowledgeArticle.KNOWLEDGE_14, KnowledgeArticle.KNOWLEDGE_15, KnowledgeArticle.KNOWLEDGE_20,
                KnowledgeArticle.KNOWLEDGE_21, KnowledgeArticle.KNOWLEDGE_26, KnowledgeArticle.KNOWLEDGE_22)))
            add(Pair(R.string.hr2_category_2, listOf(
                KnowledgeArticle.KNOWLEDGE_16, KnowledgeArticle.KNOWLEDGE_17,
                KnowledgeArticle.KNOWLEDGE_25, KnowledgeArticle.KNOWLEDGE_24)))
            add(Pair(R.string.hr2_category_3, listOf(
                KnowledgeArticle.KNOWLEDGE_29, KnowledgeArticle.KNOWLEDGE_30,
                KnowledgeArticle.KNOWLEDGE_02, KnowledgeArticle.KNOWLEDGE_03)))
            add(Pair(R.string.blood_pressure, listOf(KnowledgeArticle.KNOWLEDGE_33, KnowledgeArticle.KNOWLEDGE_35,
                KnowledgeArticle.KNOWLEDGE_31, KnowledgeArticle.KNOWLEDGE_25, KnowledgeArticle.KNOWLEDGE_26,
                KnowledgeArticle.KNOWLEDGE_23, KnowledgeArticle.KNOWLEDGE_22, KnowledgeArticle.KNOWLEDGE_21,
                KnowledgeArticle.KNOWLEDGE_34)))
            add(Pair(R.string.blood_sugar, listOf(
                KnowledgeArticle.KNOWLEDGE_20, KnowledgeArticle.KNOWLEDGE_13, KnowledgeArticle.KNOWLEDGE_12,
                KnowledgeArticle.KNOWLEDGE_17, KnowledgeArticle.KNOWLEDGE_18, KnowledgeArticle.KNOWLEDGE_19,
                KnowledgeArticle.KNOWLEDGE_14, KnowledgeArticle.KNOWLEDGE_15, KnowledgeArticle.KNOWLEDGE_16)))
            add(Pair(R.string.heart_rate, listOf(
                KnowledgeArticle.KNOWLEDGE_04, KnowledgeArticle.KNOWLEDGE_05, KnowledgeArticle.KNOWLEDGE_06,
                KnowledgeArticle.KNOWLEDGE_07, KnowledgeArticle.KNOWLEDGE_08, KnowledgeArticle.KNOWLEDGE_09,
                KnowledgeArticle.KNOWLEDGE_10, KnowledgeArticle.KNOWLEDGE_11)))
            add(Pair(R.string.hr2_category_4, listOf(
                KnowledgeArticle.KNOWLEDGE_09, KnowledgeArticle.KNOWLEDGE_29,
                KnowledgeArticle.KNOWLEDGE_19, KnowledgeArticle.KNOWLEDGE_30)))
            add(Pair(R.string.hr2_category_5, listOf(
                KnowledgeArticle.KNOWLEDGE_07, KnowledgeArticle.KNOWLEDGE_23,
                KnowledgeArticle.KNOWLEDGE_26, KnowledgeArticle.KNOWLEDGE_20, KnowledgeArticle.KNOWLEDGE_17)))
            add(Pair(R.string.hr2_category_6, listOf(
                KnowledgeArticle.KNOWLEDGE_10, KnowledgeArticle.KNOWLEDGE_18,
                KnowledgeArticle.KNOWLEDGE_27, KnowledgeArticle.KNOWLEDGE_28)))
            add(Pair(R.string.health_tracker, listOf(KnowledgeArticle.KNOWLEDGE_05, KnowledgeArticle.KNOWLEDGE_06,
                KnowledgeArticle.KNOWLEDGE_08, KnowledgeArticle.KNOWLEDGE_31, KnowledgeArticle.KNOWLEDGE_33,
                KnowledgeArticle.KNOWLEDGE_34, KnowledgeArticle.KNOWLEDGE_35, KnowledgeArticle.KNOWLEDGE_13)))
        }) {

        override fun convert(holder: BaseViewHolder, item: Pair<Int, List<KnowledgeArticle>>?) {
            item?.let {
                val titleRes = it.first

                holder.setText(R.id.tv_title, this@InfoFragment.getString(titleRes))
                // The row is excluded from recycling, so each category keeps its own nested list,
                // adapter and scroll listener instead of having them reused by another category.
                holder.setIsRecyclable(false)
                holder.getView<RecyclerView>(R.id.rv_list).run {
                    // A horizontal grid with span count 2 lays the cards out in two rows. Nine
                    // articles, for example, fill ceil(9 / 2) = 5 columns.
                    layoutManager = GridLayoutManager(getHostContext(), 2, RecyclerView.HORIZONTAL, false)
                    // The category's position is captured at bind time and stored in the nested
                    // adapter.
                    val categoryPosition = holder.adapterPosition
                    adapter = KnowledgeAdapter(it.second, categoryPosition)
                    addOnScrollListener(CategoryScrollListener(this@InfoFragment, it, holder))
                }
            }
        }
    }

    inner class KnowledgeAdapter(list: List<KnowledgeArticle>, val categoryPosition: Int) :
        BaseQuickAdapter<KnowledgeArticle, BaseViewHolder>(R.layout.item_knowledge, list) {

        override fun convert(holder: BaseViewHolder, item: KnowledgeArticle?) {
            item?.let {
                holder.setImageResource(R.id.iv_thumb, it.newImage)
                val titleView = holder.getView<TextView>(R.id.tv_title)
                // The negative spacing of dp_3 pulls the title's lines closer together.
                titleView.setLineSpacing(-mContext.resources.getDimension(R.dimen.dp_3), 1F)
                titleView.text = getHostContext().getString(it.titleRes)
                val defaultTextSize = 15f
                // Size of one sp unit in pixels
                val spScale = AppUtils.getAppContext().resources.getDimension(R.dimen.sp_10) / 10.0f
                val textSize = defaultTextSize * spScale
                // This is the lower bound passed to fitTextSize, 10 dp converted to pixels.
                val minSize = DimenUtils.dpToPx(10)
                val maxWidth = titleView.maxWidth
                val isCjk = isCjkLanguage()

                // Only non-CJK titles are adjusted. The line limit is first set from the words
                // with a cap of 4, then fitTextSize gets the 15 sp start size, text, max width,
                // minSize and that maxLines, and its result is applied in pixels. CJK titles keep
                // their layout size.
                if (!isCjk) {
                    titleView.setMaxLinesByWords(titleView.text.toString(), 4)
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize(titleView.paint,
                        textSize,
                        titleView.text.toString(),
                        maxWidth,
                        -1,
                        minSize,
                        titleView.maxLines, false))
                }
                // The description is looked up by the article's trackingId and the language code
                // cached in descPrefix.
                holder.setText(R.id.tv_desc,
                    getRecipeIntro(requireActivity(), it.trackingId, descPrefix.value, true))

                val view = holder.getView<ImageView>(R.id.iv_thumb)
                // The thumbnail click action is attached only when AppFlags is enabled. Otherwise
                // only the card-level click below applies.
                if (AppFlags.isEnabled()) {
                    ViewUtils.setClickAction(view, ThumbClickListener(this@InfoFragment))
                }
                // The debounced card click receives the fragment, the article and this adapter, so
                // the handler can reach the article's category through categoryPosition.
                holder.itemView.setDebouncedClickListener(
                    KnowledgeClickListener(this@InfoFragment, it, this@KnowledgeAdapter))
            }
        }
    }
}
