/*
 * Shows one knowledge article as a collapsing header over a list whose rows are built from the
 * article's localized text. The article arrives as an intent extra and is read in initData, which
 * also calls loadContent. loadContent splits the text into paragraphs, tags each with a row type
 * using per-article tables, and passes the list to bindAdapter. bindAdapter builds a fresh adapter
 * that also carries an optional promotion chosen by tracking ID. Tapping either language tip
 * toggles showOriginal, rebuilds the rows and puts the new adapter on the list, because each
 * rebuild replaces the adapter object.
 */
package com.android.module.framework.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.binding.viewBinding
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.android.module.framework.adapter.KnowledgeDetailAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import app.helpers.CommonUtils
import app.util2.currentLanguageCode
import app.util2.getRecipeIntro
import app.util2.isCurrentLanguage
import databinding.ActivityKnowledgeDetailBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locale.AppLocales
import app.data.InnerPushAd
import app.data.KnowledgeArticle

class KnowledgeDetailActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context, knowledge: KnowledgeArticle?) {
            val intent = Intent(context, KnowledgeDetailActivity::class.java)
            intent.putExtra("knowledge", knowledge)
            context.startActivity(intent)
        }
    }

    /**
     * Resolved through ActivityBindingInflater, which throws if any required view of the detail
     * layout is missing.
     */
    val binding: ActivityKnowledgeDetailBinding by viewBinding(ActivityBindingInflater)
    var adapter: KnowledgeDetailAdapter? = null
    /**
     * Stays the article that was passed in, while knowledge is the one whose text is shown;
     * bindAdapter reads this field for the promotion and the last adapter flag.
     */
    var fallbackKnowledge: KnowledgeArticle = KnowledgeArticle.KNOWLEDGE_04
    var knowledge: KnowledgeArticle = fallbackKnowledge
    var showOriginal = true // 为false时显示英文内容
    lateinit var mToolbar: Toolbar
    /**
     * Looked up on first use; the !! turns a missing header view into a NullPointerException.
     */
    val headerCoverImage: ImageView by lazy { findViewById<ImageView>(R.id.header_cover_iv)!! }
    val headerImage: ImageView by lazy { findViewById<ImageView>(R.id.header_iv)!! }

    override fun getLayoutId(): Int {
        return R.layout.activity_knowledge_detail
    }

    override fun initData() {
        // A missing or null extra keeps KNOWLEDGE_04.
        fallbackKnowledge = (intent?.getSerializableExtra("knowledge") as KnowledgeArticle?) ?: fallbackKnowledge
        knowledge = fallbackKnowledge
        // Creates the adapter; until this runs, adapter is null.
        loadContent()
        adapter?.setOnItemChildClickListener(this)
    }

    override fun initView() {
        // 使用 ViewStub 动态加载 Toolbar
        binding.include.toolbarStub.layoutResource = R.layout.layout_toolbar_info
        // A ViewStub can be inflated only once, so initView must not run twice on the same layout.
        val toolbarView = binding.include.toolbarStub.inflate()
        mToolbar = toolbarView as Toolbar
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { finish() }
        CommonUtils.addStatusBarPaddingToToolbar(mToolbar)
        mToolbar.title = ""
        mToolbar.setNavigationIcon(R.drawable.ic_icon_back)
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_202F42))
        supportActionBar?.themedContext?.setTheme(R.style.toolbar_popup_theme)
        binding.include.collapsingToolbar.setContentScrimColor(Color.WHITE)
        binding.include.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->

        })

        lifecycleScope.launch {
            delay(50)
            if (isFinishing) {
                return@launch
            }
        }

        // Assigns whatever adapter exists at this moment, which is null if loadContent has not run
        // yet.
        binding.include.rvKnowledgeDetail.adapter = adapter

        binding.include.rvKnowledgeDetail.post {
        }

        // 设置头部图片
        headerCoverImage.setImageResource(knowledge.infoImage)
        headerImage.setImageResource(knowledge.newImage)
    }

    override fun initStatusBar() {
        CommonUtils.applyFullscreenLightStatusBar(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both tip buttons run the same steps, so each tap simply flips between the original and the
     * English text.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.cv_knowledge_tip_english -> {
                showOriginal = !showOriginal
                // 重新设置头部图片
                headerCoverImage.setImageResource(knowledge.infoImage)
                // 滚动到顶部并展开AppBarLayout显示大图
                binding.include.rvKnowledgeDetail.scrollToPosition(0)
                binding.include.appBarLayout.setExpanded(true)
                // 更新标题
                mToolbar.title = getString(knowledge.titleRes)
                // loadContent replaces this.adapter, so the next line has to hand the new object
                // to the list, or the old rows would stay on screen.
                loadContent()
                binding.include.rvKnowledgeDetail.adapter = this.adapter
            }
            R.id.cv_knowledge_tip_translate -> {

                showOriginal = !showOriginal
                // 重新设置头部图片
                headerCoverImage.setImageResource(knowledge.infoImage)
                // 滚动到顶部并展开AppBarLayout显示大图
                binding.include.rvKnowledgeDetail.scrollToPosition(0)
                binding.include.appBarLayout.setExpanded(true)
                // 更新标题
                mToolbar.title = getString(knowledge.titleRes)
                loadContent()
                binding.include.rvKnowledgeDetail.adapter = this.adapter
            }
        }
    }

    fun loadContent() {
        val knowledge = knowledge
        val text: String? =
            if (!showOriginal && !AppLocales.English.language.isCurrentLanguage()) {
                getRecipeIntro(this, knowledge.trackingId, AppLocales.English.language, false)
            } else {
                getRecipeIntro(this, knowledge.trackingId, currentLanguageCode(), false)
            }
        // Stays null when no text is found, and bindAdapter then gets a null list.
        var outs: ArrayList<Pair<Int, Any>>? = null
        if (text != null) {
            val items = ArrayList<Pair<Int, Any>>()
            // Paragraphs are separated by blank lines; a paragraph's number is its index plus one.
            val parts = text.split("\n\n")
            // 各类型段落的序号（从1开始）
            val type2Indexes: List<Int> = when (knowledge.ordinal) {
                1 -> listOf(2, 6)
                3 -> listOf(4, 5)
                6 -> listOf(2)
                7 -> listOf(4, 5)
                8 -> listOf(2)
                9 -> listOf(2)
                10 -> listOf(5)
                11 -> listOf(6)
                12 -> listOf(2, 8)
                13 -> listOf(2, 3, 4)
                14 -> listOf(2)
                15 -> listOf(2)
                16 -> listOf(2, 4, 5, 6)
                17 -> listOf(2, 5)
                18 -> listOf(2, 3, 4, 5, 6)
                19 -> listOf(2, 5, 9)
                20 -> listOf(3, 6)
                21 -> listOf(2, 4, 5, 6)
                22 -> listOf(3, 4, 10, 11)
                23 -> listOf(2, 10, 18, 25)
                24 -> listOf(2, 6)
                25 -> listOf(2, 3, 7)
                26 -> listOf(2, 3, 4, 5)
                27 -> listOf(2, 4, 6, 9)
                28 -> listOf(2, 9, 17)
                29 -> listOf(2)
                30 -> listOf(3)
                31 -> listOf(2)
                32 -> listOf(4)
                33 -> listOf(2)
                else -> emptyList()
            }
            val type3Indexes: List<Int> = when (knowledge.ordinal) {
                0 -> listOf(2, 3, 4, 5, 6, 7, 8)
                1 -> listOf(3, 4, 5, 7, 8, 9, 10)
                2 -> listOf(2, 3, 4, 5, 6, 7)
                12 -> listOf(3, 5, 6, 7, 9, 10, 11)
                28 -> listOf(4, 7, 11, 13, 15, 19)
                19 -> listOf(11, 12)
                20 -> listOf(7, 8, 9, 10, 11, 12, 13)
                14 -> listOf(4)
                15 -> listOf(3, 4, 10)
                16 -> listOf(7)
                22 -> listOf(5, 6, 7, 8, 9)
                23 -> listOf(4, 8, 12, 16, 19, 23, 26, 29)
                24 -> listOf(3, 4, 5, 7, 10, 13)
                25 -> listOf(8, 9)
                else -> emptyList()
            }
            val type4Indexes: List<Int> = when (knowledge.ordinal) {
                15 -> listOf(5, 6, 7, 8, 11, 12, 13)
                23 -> listOf(5, 6, 7, 13, 14, 15, 20, 21, 22, 27, 28)
                24 -> listOf(8, 9, 11, 12, 14, 15)
                25 -> listOf(4, 5, 6)
                else -> emptyList()
            }
            val type8Indexes: List<Int> = when (knowledge.ordinal) {
                6 -> listOf(3, 4, 5, 6, 7, 8, 9, 10, 11, 12)
                8 -> listOf(5, 6, 7, 8)
                9 -> listOf(5, 6, 7, 8)
                29 -> listOf(6, 10, 14, 18, 21)
                30 -> listOf(4, 5, 6, 7)
                31 -> listOf(3, 4, 5, 6, 7, 8, 9, 10)
                32 -> listOf(5, 6, 7, 8, 9)
                33 -> listOf(3, 5, 6, 7, 9, 10)
                else -> emptyList()
            }
            val type7Indexes: List<Int> = when (knowledge.ordinal) {
                4 -> listOf(2, 4, 8)
                5 -> listOf(2, 5)
                7 -> listOf(2, 8)
                10 -> listOf(2)
                else -> emptyList()
            }
            // 1: 翻译提示，3: 第三段后插入图表
            val extraFlags: List<Int> = when (knowledge.ordinal) {
                32 -> listOf(1, 3)
                else -> listOf(1)
            }
            // Flag 1 puts a "translate" row first, before the title, unless the current language
            // is English.
            if (extraFlags.contains(1)) {
                val language = AppLocales.currentLocale.language
                if (language.lowercase(AppLocales.currentLocale) != "en" && !AppLocales.English.language.isCurrentLanguage()) {
                    items.add(Pair(6, "translate"))
                }
            }
            // The title row always comes before the paragraph rows.
            items.add(Pair(0, getString(knowledge.titleRes)))
            for (index in parts.indices) {
                val number = index + 1
                val paragraph = parts[index]
                // The tables are checked in a fixed order (2, 3, 4, 8, 7), so a number listed in
                // more than one table takes the first match.
                if (type2Indexes.contains(number)) {
                    val lines = paragraph.split("\n")
                    // The first line becomes the type-2 heading and every further line becomes a
                    // type-5 row.
                    items.add(Pair(2, lines[0]))
                    // 以·或・开头的行视为列表项
                    val firstBullet = lines.indexOfFirst { it.startsWith("\u00b7") || it.startsWith("\u30fb") }
                    val lastBullet = lines.indexOfLast { it.startsWith("\u00b7") || it.startsWith("\u30fb") }
                    for (i in 1 until lines.size) {
                        if (i == firstBullet && items.last().first != 2) {
                            items.add(Pair(6, "\n"))
                            items.add(Pair(6, "\n"))
                        }
                        items.add(Pair(5, lines[i]))
                        if (i == lastBullet) {
                            // When the last bullet ends the paragraph and the next paragraph
                            // number is type 2 or 8, the spacer after the bullets is dropped. The
                            // continue falls on the final line, so it just ends the loop.
                            if (i == lines.lastIndex) {
                                val next = index + 2
                                if (type2Indexes.contains(next) || type8Indexes.contains(next)) {
                                    continue
                                }
                            }
                            items.add(Pair(6, "\n"))
                        }
                    }
                } else if (type3Indexes.contains(number)) {
                    val lines = paragraph.split("\n")
                    items.add(Pair(3, lines[0]))
                    for (i in 1 until lines.size) {
                        items.add(Pair(5, lines[i]))
                    }
                } else if (type4Indexes.contains(number)) {
                    val lines = paragraph.split("\n")
                    items.add(Pair(4, lines[0]))
                    for (i in 1 until lines.size) {
                        items.add(Pair(5, lines[i]))
                    }
                } else if (type8Indexes.contains(number)) {
                    val lines = paragraph.split("\n")
                    items.add(Pair(8, lines[0]))
                    val firstBullet = lines.indexOfFirst { it.startsWith("\u00b7") || it.startsWith("\u30fb") }
                    val lastBullet = lines.indexOfLast { it.startsWith("\u00b7") || it.startsWith("\u30fb") }
                    for (i in 1 until lines.size) {
                        // Unlike type 2, the two spacers go before the first bullet even when it
                        // directly follows the heading; after the last bullet, two spacers are
                        // added only if more lines follow.
                        if (i == firstBullet) {
                            items.add(Pair(6, "\n"))
                            items.add(Pair(6, "\n"))
                        }
                        items.add(Pair(5, lines[i]))
                        if (i == lastBullet && i != lines.lastIndex) {
                            items.add(Pair(6, "\n"))
                            items.add(Pair(6, "\n"))
                        }
                    }
                } else if (type7Indexes.contains(number)) {
                    val lines = paragraph.split("\n")
                    // Type 7 has an empty marker row, and every line, including the first, is
                    // shown as body text.
                    items.add(Pair(7, ""))
                    for (line in lines) {
                        items.add(Pair(5, line))
                    }
                } else if (extraFlags.contains(3) && index == 2) {
                    items.add(Pair(5, paragraph))
                    items.add(Pair(6, "chart"))
                } else {
                    items.add(Pair(5, paragraph))
                }
                // A single-line type-2 paragraph gets a trailing spacer only when the next
                // paragraph is type 2, 4 or 8; before a type-3 paragraph or a plain one it gets
                // none. All other paragraphs always get one. For example, with ordinal 13 (type 2
                // = 2, 3, 4), single-line paragraph 2 is followed by type-2 paragraph 3, so the
                // spacer is kept.
                if (!type2Indexes.contains(number) || !type3Indexes.contains(index + 2) || paragraph.contains("\n")) {
                    if (type2Indexes.contains(number) && !paragraph.contains("\n")) {
                        val next = index + 2
                        if (!type2Indexes.contains(next) && !type3Indexes.contains(next) &&
                            !type4Indexes.contains(next) && !type8Indexes.contains(next)
                        ) {
                            continue
                        }
                    }
                    items.add(Pair(6, "\n"))
                }
            }
            outs = items
        }
        bindAdapter(outs)
    }

    private fun bindAdapter(
        outs: ArrayList<Pair<Int, Any>>?
    ) {
        // 根据知识编号选择推广的应用
        val holder = when (fallbackKnowledge.trackingId) {
            "123", "126" -> {
                InnerPushAd(
                    R.string.ad_title_step_counter,
                    R.string.ad_content_step_counter,
                    R.drawable.step_icon,
                    "pedometer.steptracker.calorieburner.stepcounter"
                )
            }

            "142", "143",
            "155", "156", "157", "158", "159",
            "160", "161", "162", "163", "164", "165", "166" -> {
                InnerPushAd(
                    R.string.ad_title_bp,
                    R.string.ad_content_bp,
                    R.drawable.bp_icon,
                    "bloodpressure.bloodpressureapp.bloodpressuretracker"
                )
            }

            "146", "147", "148", "149",
            "150", "151", "152", "153", "154" -> {
                InnerPushAd(
                    R.string.ad_title_bs,
                    R.string.ad_content_bs,
                    R.drawable.blood_sugar_icon,
                    "bloodsugar.bloodsugarapp.diabetes.diabetesapp"
                )
            }

            else -> {
                null
            }
        }
        @Suppress("UNCHECKED_CAST")
        adapter = KnowledgeDetailAdapter(this, outs as ArrayList<Pair<Any, Any>>?, knowledge.titleRes, showOriginal, holder, fallbackKnowledge.trackingId != "139" && fallbackKnowledge.trackingId != "141")
        // The listener is set again here because each call builds a new adapter that has no
        // listener yet.
        adapter?.setOnItemChildClickListener(this)

    }
}
