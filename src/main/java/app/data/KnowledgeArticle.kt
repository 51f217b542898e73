/*
 * Lists the knowledge articles as enum constants, each holding a two-digit code and a numeric
 * trackingId string. Three computed getters map each constant to Android resources: a list image,
 * a title string and an info image. Each getter is a when expression over the enum with no else
 * branch. The id is worked out again on every access, and adding a constant will not compile until
 * every getter has a branch for it.
 */
package app.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * code is the zero-padded article number as a string and trackingId is a separate numeric string.
 * In the listed constants both values are distinct, but nothing here enforces that.
 */
enum class KnowledgeArticle(val code: String, val trackingId: String) {
    /**
     * Codes 01 to 11 take consecutive trackingIds, 829 to 839, each one more than the one before.
     */
    KNOWLEDGE_01("01", "829"),
    KNOWLEDGE_02("02", "830"),
    KNOWLEDGE_03("03", "831"),
    KNOWLEDGE_04("04", "832"),
    KNOWLEDGE_05("05", "833"),
    KNOWLEDGE_06("06", "834"),
    KNOWLEDGE_07("07", "835"),
    KNOWLEDGE_08("08", "836"),
    KNOWLEDGE_09("09", "837"),
    KNOWLEDGE_10("10", "838"),
    KNOWLEDGE_11("11", "839"),
    /**
     * From code 12 on, trackingIds fall between 142 and 166 and do not follow code order. For
     * example, KNOWLEDGE_22 has 159 and KNOWLEDGE_23 has 158.
     */
    KNOWLEDGE_12("12", "146"),
    KNOWLEDGE_13("13", "147"),
    KNOWLEDGE_14("14", "148"),
    KNOWLEDGE_15("15", "149"),
    KNOWLEDGE_16("16", "150"),
    KNOWLEDGE_17("17", "151"),
    KNOWLEDGE_18("18", "152"),
    KNOWLEDGE_19("19", "153"),
    KNOWLEDGE_20("20", "154"),
    KNOWLEDGE_21("21", "157"),
    KNOWLEDGE_22("22", "159"),
    KNOWLEDGE_23("23", "158"),
    KNOWLEDGE_24("24", "161"),
    KNOWLEDGE_25("25", "162"),
    KNOWLEDGE_26("26", "160"),
    KNOWLEDGE_27("27", "165"),
    KNOWLEDGE_28("28", "166"),
    KNOWLEDGE_29("29", "143"),
    KNOWLEDGE_30("30", "142"),
    KNOWLEDGE_31("31", "163"),
    /**
     * Numbering skips 32, so code is not a contiguous 01 to 35 range and not ordinal plus one.
     * KNOWLEDGE_31 has ordinal 30, while KNOWLEDGE_33 has ordinal 31.
     */
    KNOWLEDGE_33("33", "164"),
    KNOWLEDGE_34("34", "155"),
    KNOWLEDGE_35("35", "156");

    /**
     * Returns the list-image drawable id for the constant. The digits in the drawable name do not
     * always match code, so take the id from this getter rather than building a name from code.
     */
    @get:DrawableRes
    val newImage: Int
        get() = when (this) {
            KNOWLEDGE_01 -> R.drawable.img_knowledge_new_01
            KNOWLEDGE_02 -> R.drawable.img_knowledge_new_02
            KNOWLEDGE_03 -> R.drawable.img_knowledge_new_03
            KNOWLEDGE_04 -> R.drawable.img_knowledge_new_04
            KNOWLEDGE_05 -> R.drawable.img_knowledge_new_05
            KNOWLEDGE_06 -> R.drawable.img_knowledge_new_06
            KNOWLEDGE_07 -> R.drawable.img_knowledge_new_07
            KNOWLEDGE_08 -> R.drawable.img_knowledge_new_08
            KNOWLEDGE_09 -> R.drawable.img_knowledge_new_09
            KNOWLEDGE_10 -> R.drawable.img_knowledge_new_10
            KNOWLEDGE_11 -> R.drawable.img_knowledge_new_11
            KNOWLEDGE_12 -> R.drawable.img_knowledge_new_12
            KNOWLEDGE_13 -> R.drawable.img_knowledge_new_13
            KNOWLEDGE_14 -> R.drawable.img_knowledge_new_14
            KNOWLEDGE_15 -> R.drawable.img_knowledge_new_15
            KNOWLEDGE_16 -> R.drawable.img_knowledge_new_16
            KNOWLEDGE_17 -> R.drawable.img_knowledge_new_17
            KNOWLEDGE_18 -> R.drawable.img_knowledge_new_18
            KNOWLEDGE_19 -> R.drawable.img_knowledge_new_19
            KNOWLEDGE_20 -> R.drawable.img_knowledge_new_20
            KNOWLEDGE_21 -> R.drawable.img_knowledge_new_21
            KNOWLEDGE_22 -> R.drawable.img_knowledge_new_22
            KNOWLEDGE_23 -> R.drawable.img_knowledge_new_23
            KNOWLEDGE_24 -> R.drawable.img_knowledge_new_24
            KNOWLEDGE_25 -> R.drawable.img_knowledge_new_25
            KNOWLEDGE_26 -> R.drawable.img_knowledge_new_26
            KNOWLEDGE_27 -> R.drawable.img_knowledge_new_27
            KNOWLEDGE_28 -> R.drawable.img_knowledge_new_28
            KNOWLEDGE_29 -> R.drawable.img_knowledge_new_29
            KNOWLEDGE_30 -> R.drawable.img_knowledge_new_30
            KNOWLEDGE_31 -> R.drawable.img_knowledge_new_31
            // KNOWLEDGE_33 resolves to img_knowledge_new_34, and on the next line KNOWLEDGE_34 and
            // KNOWLEDGE_35 share img_knowledge_new_35.
            KNOWLEDGE_33 -> R.drawable.img_knowledge_new_34
            KNOWLEDGE_34, KNOWLEDGE_35 -> R.drawable.img_knowledge_new_35
        }

    /**
     * Returns the title string id. The titles come from several resource naming families, and the
     * number inside a resource name is unrelated to code; for example, KNOWLEDGE_21 uses
     * knowledge_name_3. Every constant has its own branch.
     */
    @get:StringRes
    val titleRes: Int
        get() = when (this) {
            KNOWLEDGE_01 -> R.string.hr2_knowledge_1
            KNOWLEDGE_02 -> R.string.hr2_knowledge_2
            KNOWLEDGE_03 -> R.string.relieve_stress
            KNOWLEDGE_04 -> R.string.heart_rate
            KNOWLEDGE_05 -> R.string.heart_rate_knowledge_5
            KNOWLEDGE_06 -> R.string.heart_rate_knowledge_6
            KNOWLEDGE_07 -> R.string.hr2_knowledge_7
            KNOWLEDGE_08 -> R.string.heart_rate_knowledge_8
            KNOWLEDGE_09 -> R.string.hr2_knowledge_9
            KNOWLEDGE_10 -> R.string.hr2_knowledge_10
            KNOWLEDGE_11 -> R.string.hr2_knowledge_11
            KNOWLEDGE_12 -> R.string.bs2_title_2
            KNOWLEDGE_13 -> R.string.blood_sugar_knowledge_2
            KNOWLEDGE_14 -> R.string.bp3_title17_short
            KNOWLEDGE_15 -> R.string.hr_knowledge_new_2
            KNOWLEDGE_16 -> R.string.blood_sugar_knowledge_5
            KNOWLEDGE_17 -> R.string.blood_sugar_knowledge_6
            KNOWLEDGE_18 -> R.string.blood_sugar_knowledge_7
            KNOWLEDGE_19 -> R.string.hr2_knowledge_19
            KNOWLEDGE_20 -> R.string.blood_sugar_knowledge_9
            KNOWLEDGE_21 -> R.string.knowledge_name_3
            KNOWLEDGE_22 -> R.string.heart_rate_knowledge_12
            KNOWLEDGE_23 -> R.string.hr2_knowledge_23
            KNOWLEDGE_24 -> R.string.knowledge_name_7
            KNOWLEDGE_25 -> R.string.heart_rate_knowledge_14
            KNOWLEDGE_26 -> R.string.hr2_knowledge_26
            KNOWLEDGE_27 -> R.string.knowledge_name_15
            KNOWLEDGE_28 -> R.string.knowledge_name_14
            KNOWLEDGE_29 -> R.string.knowledge_name_9
            KNOWLEDGE_30 -> R.string.knowledge_name_8
            KNOWLEDGE_31 -> R.string.bp2_knowledge_19
            KNOWLEDGE_33 -> R.string.heart_rate_knowledge_16
            KNOWLEDGE_34 -> R.string.bp3_title24_short
            KNOWLEDGE_35 -> R.string.bp2_knowledge_4
        }
    /**
     * Returns the info-image drawable id. The 34 constants share 7 drawables, and branch
     * membership alone decides which one an article gets. The numbers in each drawable name are
     * only part of its resource name, so moving an article between branches changes its image
     * without renaming anything.
     */
    @get:DrawableRes
    val infoImage: Int
        get() = when(this) {
            KNOWLEDGE_01, KNOWLEDGE_04, KNOWLEDGE_05, KNOWLEDGE_06, KNOWLEDGE_10,
            KNOWLEDGE_12, KNOWLEDGE_14, KNOWLEDGE_15, KNOWLEDGE_18 -> R.drawable.img_knowledge_info_1_4_5_6_10_12_14_15_18
            KNOWLEDGE_02 -> R.drawable.img_knowledge_info_2
            // This branch groups twelve articles, the largest group, under a single info drawable.
            KNOWLEDGE_03, KNOWLEDGE_07, KNOWLEDGE_08, KNOWLEDGE_11, KNOWLEDGE_13,
            KNOWLEDGE_19, KNOWLEDGE_24, KNOWLEDGE_27, KNOWLEDGE_28, KNOWLEDGE_29,
            KNOWLEDGE_30, KNOWLEDGE_33 -> R.drawable.img_knowledge_info_3_7_8_11_13_19_24_27_28_29_30_33
            KNOWLEDGE_09, KNOWLEDGE_16, KNOWLEDGE_25 -> R.drawable.img_knowledge_info_9_16_25
            KNOWLEDGE_17 -> R.drawable.img_knowledge_info_17
            KNOWLEDGE_20 -> R.drawable.img_knowledge_info_20
            // The last seven articles, from codes 21 to 35, share this drawable.
            KNOWLEDGE_21, KNOWLEDGE_22, KNOWLEDGE_23, KNOWLEDGE_26, KNOWLEDGE_31,
            KNOWLEDGE_34, KNOWLEDGE_35 -> R.drawable.img_knowledge_info_21_22_23_26_31_32_34
        }
}
