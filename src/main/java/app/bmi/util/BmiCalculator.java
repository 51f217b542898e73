/*
 * Pairs a BMI calculation with styleable attribute arrays, event-name tables and small
 * implementations of several factory and provider interfaces. calculateBmi is static and reads
 * only its BMIDataBean. The interface methods keep no instance state, so INSTANCE, altInstance and
 * otherInstance behave alike, and each call builds its result afresh. Failures inside the try
 * blocks of getSharedPreferences and calculateBmi come back as null and 0 rather than as
 * exceptions.
 */
package app.bmi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;

import app.factory.ExecutorFactory;
import app.json.JsonReader;
import app.json.JsonReaderException;
import app.measurement.EmptyLists;
import app.measurement.ValueProvider;
import app.shape.ShapeProvider;
import app.sync.Mutex;
import app.util.AppUtils;
import app.util.AppUtils2;

import com.android.module.bmi.db.BMIDataBean;
import com.google.android.gms.internal.ads.zzbsq;
import com.google.android.gms.internal.ads.zzcav;
import com.google.android.gms.internal.measurement.zzoj;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.internal.Symbol;

import kotpref.store.PreferencesFactory;

public final class BmiCalculator implements PreferencesFactory, zzcav, ExecutorFactory, ShapeProvider, ValueProvider {

    public static final int[] toggleAttrs =  new int[]{R.attr.toggleOnClick};


    public static final int[] recyclerAttrs =  new int[]{R.attr.rv_asMask, R.attr.rv_backgroundColor, R.attr.rv_bottomLeftRadius,
            R.attr.rv_bottomRightRadius, R.attr.rv_halfRoundCorner, R.attr.rv_radius, R.attr.rv_rippleColor,
            R.attr.rv_rippleEnable, R.attr.rv_strokeColor, R.attr.rv_strokeWidth, R.attr.rv_topLeftRadius,
            R.attr.rv_topRightRadius};

    public static final int[] emptyAttrs =  new int[0];

    public static final int[] screenMarginAttrs =  new int[]{R.attr.screenMarginTop};

    public static final int[] unitCheckAttrs =  new int[]{R.attr.unit_check_menu};

    public static final BmiCalculator INSTANCE =  new BmiCalculator();

    public static final Symbol STATE_NONE =  new Symbol("NONE");

    public static final Symbol STATE_PENDING =  new Symbol("PENDING");

    public static final Symbol STATE_NO_DECISION =  new Symbol("NO_DECISION");

    public static final Symbol STATE_NO_OWNER =  new Symbol("NO_OWNER");

    public static final int[] cardAttrs =  new int[]{android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight, R.attr.contentPaddingTop};

    public static final BmiCalculator altInstance =  new BmiCalculator();

    public static final BmiCalculator otherInstance =  new BmiCalculator();

    /**
     * Holds 33 names, the same count as reservedEventNames, and the four app_store entries sit at
     * the same positions in both arrays.
     */
    public static final String[] firebaseEventNames = new String[]{"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_clear_data", "app_exception",
            "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error",
            "first_open",
            "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start",
            "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter",
            "app_background",
            "firebase_campaign"};

    public static final String[] adImpressionEvents =  new String[] {"ad_impression"};

    public static final String[] reservedEventNames = new String[]{"_aa", "_ac", "_xa", "_aq", "_ar", "_xu",
            "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v",
            "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s",
            "_ssr", "_e", "_ai", "_vs", "_ep", "_ab",
            "_cmp"};

    public static final String[] ecommerceEventNames =  new String[] {"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart",
            "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress",
            "select_content", "view_search_results"};

    /**
     * Each call returns a new Mutex, so callers never share one through this method.
     */
    public static Mutex createOptions() {
        return new Mutex(false);
    }

    /**
     * Picks a formula from the bean's height and weight unit codes and returns the BMI rounded
     * half up to one decimal place.
     */
    public static float calculateBmi(BMIDataBean bean) {
        Double bmi;
        float result;
        // A null bean fails here, outside the try, so it throws instead of returning 0.
        Intrinsics.checkNotNullParameter(bean, AppUtils2.getString("", ""));

        try {
            // With height unit 0 the height is scaled by 0.01 to metres; weight is used as is when
            // the weight unit is 1 and is otherwise multiplied by 0.453. Example: height 170 and
            // weight 65 with unit 1 give 65 / (1.7 × 1.7) = 22.49, which rounds to 22.5.
            if (bean.getHeightUnit() == 0) {
                double weight = bean.getWeightUnit() == 1 ? bean.getWeight() : bean.getWeight() * 0.453D;
                bmi = weight / ((0.01D * bean.getHeight() ) * (0.01D * bean.getHeight()) );
            } else {
                Number height = bean.getHeight();
                Intrinsics.checkNotNullExpressionValue(height, AppUtils2.getString("", ""));
                // Any fraction of the height is dropped here, before either formula runs. By
                // Java's integer division identity, the next line always rebuilds the same whole
                // number, e.g. 67 gives 5 × 12 + 7 = 67.
                int heightInchInt = AppUtils.roundDoubleToInt(height.doubleValue());
                double heightInch =  (heightInchInt / 12 * 12 * 1.0 + heightInchInt % 12);
                if (bean.getWeightUnit() == 1) {
                    // inches split into feet and remaining inches, converted to metres
                    int totalInches = (int) heightInch;
                    int feet = totalInches / 12;
                    // Example: 67 gives 7 × 0.0254 + 5 × 0.3048 = 1.7018, and weight 65 then
                    // yields 65 / 2.896 = 22.44, which rounds to 22.4.
                    double heightMeter = totalInches % 12 * 0.0254 + feet * 0.3048;
                    bmi = bean.getWeight() / (heightMeter * heightMeter);
                } else {
                    // The factor 703 applies the formula directly to inches. Example: weight 150
                    // at 67 gives 150 / 4489 × 703 = 23.49, which rounds to 23.5.
                    bmi = (bean.getWeight() / (heightInch * heightInch)) * 703;
                }
            }

            double bmiDouble = bmi;
            // Building from the decimal string rather than the raw double rounds the value as
            // printed, so 22.45 becomes 22.5 instead of 22.4 from its binary form.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(bmiDouble));
            bmiDouble = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            result = (float)bmiDouble;
        } catch (Throwable e) {
           result = 0.0F;
        }
        return result;
    }

    /**
     * Any exception, including one from a null context, makes this return null, so callers must
     * check the result.
     */
    @Override
    public SharedPreferences getSharedPreferences(Context context, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        SharedPreferences preferences = null;

        try {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (Exception e) {
            // fall through and return null
        }
        return preferences;
    }

    /**
     * Reads three or four numbers and packs them into an ARGB int; when peek returns 1 the numbers
     * are read inside beginArray and endArray.
     */
    @Override
    public Object parseColor(JsonReader jsonReader, float scale) throws JsonReaderException {
        boolean isArray = jsonReader.peek() == 1;
        if (isArray) {
            jsonReader.beginArray();
        }

        double r = jsonReader.nextDouble();
        double g = jsonReader.nextDouble();
        double b = jsonReader.nextDouble();
        // Alpha is read only when peek returns 7; otherwise it defaults to 1.0, which the next
        // block scales to 255 for fractional colours.
        double a = jsonReader.peek() == 7 ? jsonReader.nextDouble() : 1.0D;
        if (isArray) {
            jsonReader.endArray();
        }

        // When red, green and blue are all at or below 1 they are treated as fractions. Example:
        // [1, 0.5, 0] becomes 255, 127.5 and 0 with alpha 255, and the int casts below truncate
        // green to 127.
        if (r <= 1.0D && g <= 1.0D && b <= 1.0D) {
            r *= 255.0D;
            g *= 255.0D;
            b *= 255.0D;
            if (a <= 1.0D) {
                a *= 255.0D;
            }
        }
        return Color.argb((int)a, (int)r, (int)g, (int)b);
    }
    @Override
    public Object createList() {
        return new ArrayList<>();
    }

    /**
     * The argument must be an IBinder; any other type throws ClassCastException before zzbsq.zzb
     * is reached.
     */
    @Override
    public Object zza(Object object) {
        return zzbsq.zzb((IBinder) object);
    }

    @Override
    public Object getDefaultValue() {
        // reading the field makes sure EmptyLists is initialised
        List items = EmptyLists.items;
        return zzoj.zzb();
    }


}
