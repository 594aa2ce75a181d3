/*
 * Shows a list of Play Billing SkuDetails as selectable price rows in a RecyclerView, with three
 * row layouts and localized title, period label, description, price and promotional summary text
 * for each item. onBindViewHolder works out those texts from each SkuDetails and from
 * case-sensitive substring tests on its sku, then hands them to the holder's bind; a selected
 * holder reports the plan title and description through onSelect. Which summary builder runs
 * depends on getItemViewType and, for view type 0, on PurchaseStore.getLevel(). Most summary
 * builders share the basePrice field, a reference price in micros found lazily from the item list.
 * Clicking a row stores its position in selectedPosition and rebinds every row, so the old and new
 * selection are both restyled.
 */
package quanodor;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

/**
 * Rows are created by onCreateViewHolder from the view type, then filled by onBindViewHolder
 * through the shared BaseViewHolder contract.
 */
public final class SubscribePriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate row layouts and to resolve every string, color and drawable resource the
     * adapter builds text from.
     */
    private final Context context;
    /**
     * When true, every row gets view type 0, so each row uses the test layout and the
     * level-dependent summary from getDiscountText.
     */
    private final boolean testMode;
    /**
     * Receives the plan title and the description text of the selected row each time that row is
     * bound.
     */
    private final Function2<String, String, Unit> onSelect;
    /**
     * Index of the selected row, or -1 for none; getSelectedItem checks it against the list bounds
     * before use.
     */
    private int selectedPosition;
    /**
     * Reference price in micros from the first item whose sku contains a marker string; 0 means
     * none was found, and each helper that needs it scans the list again while it is not positive.
     */
    private long basePrice;
    /**
     * Replaced wholesale by setItems; item order gives the adapter positions used by
     * selectedPosition.
     */
    private List<? extends com.android.billingclient.api.SkuDetails> items;
    /**
     * Static holder for resolveLabel, created once in the static initializer.
     */
    public static final Companion companion;

    static {
        companion = new Companion(null);
    }

    /**
     * Throws if context, items or onSelect is null; a boolean testMode needs no check.
     */
    public SubscribePriceAdapter(Context context, List<? extends com.android.billingclient.api.SkuDetails> items, boolean testMode, Function2<? super String, ? super String, Unit> onSelect) {
        super();
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(onSelect, StringDecryptor.decrypt(""));
        this.context = context;
        this.items = items;
        this.testMode = testMode;
        // Unchecked cast from the wildcard type; it works because bind only ever passes two
        // Strings to the function.
        this.onSelect = (Function2<String, String, Unit>) onSelect;
        // Starting at -1 means no row is highlighted and getSelectedItem returns null until a row
        // is clicked or setSelectedPosition is called.
        this.selectedPosition = -1;
    }

    /**
     * Returns 0 for all rows in test mode, else 2 when the sku contains a marker string and 1
     * otherwise; onBindViewHolder calls this again to choose the summary builder.
     */
    @Override
    public int getItemViewType(int position) {
        if (testMode) {
            return 0;
        }
        String productId = items.get(position).getSku();

        Intrinsics.checkExpressionValueIsNotNull((Object) productId, StringDecryptor.decrypt(""));
        // The match is a case-sensitive substring test, so a marker anywhere in the sku counts.
        if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Maps view type 0 to YearlyViewHolder, 2 to DiscountViewHolder and any other value to
     * SimpleViewHolder, each on its own layout, so every holder returned is a BaseViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, StringDecryptor.decrypt(""));
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself;
            // passing parent still lets layout params be resolved.
            View view = LayoutInflater.from(context).inflate(defPackage.R.layout.item_subscribe_price_test_b, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
            return new YearlyViewHolder(view);
        }
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(defPackage.R.layout.item_subscribe_price_yearly, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
            return new DiscountViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(defPackage.R.layout.item_subscribe_price, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
        return new SimpleViewHolder(view);
    }

    /**
     * Returns 0 both for a null list and for an empty one, else the list size.
     */
    @Override
    public int getItemCount() {
        Collection collection = (Collection) items;
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    /**
     * Picks the text passed to bind as priceText. A sku containing the marker gives
     * lifelong_vip_start; otherwise a non-empty free trial period gives free_trial, and anything
     * else gives lifelong_vip_start.
     */
    private final String getPlanTitle(com.android.billingclient.api.SkuDetails skuDetails) {
        String productId = skuDetails.getSku();
        Intrinsics.checkExpressionValueIsNotNull((Object) productId, StringDecryptor.decrypt(""));
        String string = StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)
                ? context.getString(defPackage.R.string.lifelong_vip_start)
                : !TextUtils.isEmpty(skuDetails.getFreeTrialPeriod()) ? context.getString(defPackage.R.string.free_trial) : context.getString(defPackage.R.string.lifelong_vip_start);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, StringDecryptor.decrypt(""));
        return string;
    }

    /**
     * Builds the description that holders pass to onSelect. With an introductory price it fills
     * subscribe_has_discount with four values in order: intro price text, period name, regular
     * price text and period adjective. Otherwise, with a free trial, it uses after_trial_ends with
     * price and the adjective. With neither it returns an empty string.
     */
    private final String buildDescription(com.android.billingclient.api.SkuDetails skuDetails, String price, String unitLabel, String unitName) {
        String str;
        // An intro amount of zero or below counts as no introductory offer; the same test selects
        // the shown price in onBindViewHolder.
        if (skuDetails.getIntroductoryPriceAmountMicros() > 0L) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            str = String.format(context.getString(defPackage.R.string.subscribe_has_discount), Arrays.copyOf(new Object[]{skuDetails.getIntroductoryPrice(), unitLabel, skuDetails.getPrice(), unitName}, 4));
        } else if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
            // Reached only without an intro offer, so the price argument from onBindViewHolder is
            // the regular price here.
            str = context.getString(defPackage.R.string.after_trial_ends, price, unitName);
        } else {
            str = "";
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) str, StringDecryptor.decrypt(""));
        return str;
    }

    /**
     * Binds one row by deriving the title, shown price, summary, period label and description,
     * passing them to the holder and attaching a click listener that moves the selection.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, StringDecryptor.decrypt(""));
        // Compared with selectedPosition on every bind, so a notifyDataSetChanged after a click is
        // enough to restyle both the old and the new selected row.
        boolean isSelected = selectedPosition == position;
        com.android.billingclient.api.SkuDetails skuDetails = items.get(position);
        String title = getPlanTitle(skuDetails);
        boolean hasDiscount = skuDetails.getIntroductoryPriceAmountMicros() > 0L;
        // The row shows the introductory price when one exists, else the regular price; the same
        // value is used for buildDescription's trial text.
        String price = hasDiscount ? skuDetails.getIntroductoryPrice() : skuDetails.getPrice();
        int itemViewType = getItemViewType(position);
        CharSequence summary;
        // View type 0 gets the level-dependent summary, type 2 the yearly saving plus per-month
        // text, and type 1 no summary.
        if (itemViewType != 0) {
            if (itemViewType != 2) {
                summary = "";
            } else {
                summary = getYearSaveText(skuDetails, isSelected);
            }
        } else {
            summary = getDiscountText(skuDetails, isSelected);
        }

        // The flag is false only when the summary equals the constant string; only
        // YearlyViewHolder uses it, to show or hide its discount box.
        boolean showDiscount = !Intrinsics.areEqual((Object) summary, (Object) StringDecryptor.decrypt(""));
        // Mutable holders for the period label shown in the date view (unit) and the description
        // passed to onSelect (unitLabel), filled by whichever sku branch matches.
        kotlin.jvm.internal.Ref.ObjectRef unit = new kotlin.jvm.internal.Ref.ObjectRef<>();
        kotlin.jvm.internal.Ref.ObjectRef unitLabel = new kotlin.jvm.internal.Ref.ObjectRef<>();
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            // The sku is tested against six marker strings in order and the first match wins, so a
            // sku containing two markers takes the earlier branch. The five period branches share
            // one shape: discounted gives first_time filled with the period name, else the period
            // adjective. The description comes from buildDescription with the name and adjective.
            // For example, a discounted match on the first marker shows first_time with the week
            // string.
            if (StringsKt.contains((CharSequence) skuDetails.getSku(), (CharSequence) StringDecryptor.decrypt(""), false)) {
                if (hasDiscount) {
                    unit.element = context.getString(defPackage.R.string.first_time, context.getString(defPackage.R.string.week));
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                } else {
                    unit.element = context.getString(defPackage.R.string.weekly);
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                }
                Intrinsics.checkExpressionValueIsNotNull((Object) price, StringDecryptor.decrypt(""));
                String string = context.getString(defPackage.R.string.week);
                Intrinsics.checkExpressionValueIsNotNull((Object) string, StringDecryptor.decrypt(""));
                String string1 = context.getString(defPackage.R.string.weekly);
                Intrinsics.checkExpressionValueIsNotNull((Object) string1, StringDecryptor.decrypt(""));
                unitLabel.element = buildDescription(skuDetails, price, string, string1);
            } else if (StringsKt.contains((CharSequence) skuDetails.getSku(), (CharSequence) StringDecryptor.decrypt(""), false)) {
                if (hasDiscount) {
                    unit.element = context.getString(defPackage.R.string.first_time, context.getString(defPackage.R.string.month));
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                } else {
                    unit.element = context.getString(defPackage.R.string.monthly);
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                }
                Intrinsics.checkExpressionValueIsNotNull((Object) price, StringDecryptor.decrypt(""));
                String string2 = context.getString(defPackage.R.string.month);
                Intrinsics.checkExpressionValueIsNotNull((Object) string2, StringDecryptor.decrypt(""));
                String string3 = context.getString(defPackage.R.string.monthly);
                Intrinsics.checkExpressionValueIsNotNull((Object) string3, StringDecryptor.decrypt(""));
                unitLabel.element = buildDescription(skuDetails, price, string2, string3);
            } else if (StringsKt.contains((CharSequence) skuDetails.getSku(), (CharSequence) StringDecryptor.decrypt(""), false)) {
                if (hasDiscount) {
                    unit.element = context.getString(defPackage.R.string.first_time, context.getString(defPackage.R.string.quarter));
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                } else {
                    unit.element = context.getString(defPackage.R.string.quarterly);
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                }
                Intrinsics.checkExpressionValueIsNotNull((Object) price, StringDecryptor.decrypt(""));
                String string4 = context.getString(defPackage.R.string.quarter);
                Intrinsics.checkExpressionValueIsNotNull((Object) string4, StringDecryptor.decrypt(""));
                String string5 = context.getString(defPackage.R.string.quarterly);
                Intrinsics.checkExpressionValueIsNotNull((Object) string5, StringDecryptor.decrypt(""));
                unitLabel.element = buildDescription(skuDetails, price, string4, string5);
            } else if (StringsKt.contains((CharSequence) skuDetails.getSku(), (CharSequence) StringDecryptor.decrypt(""), false)) {
                if (hasDiscount) {
                    unit.element = context.getString(defPackage.R.string.first_time, context.getString(defPackage.R.string.half_year));
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                } else {
                    unit.element = context.getString(defPackage.R.string.half_yearly);
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                }
                Intrinsics.checkExpressionValueIsNotNull((Object) price, StringDecryptor.decrypt(""));
                String string6 = context.getString(defPackage.R.string.half_year);
                Intrinsics.checkExpressionValueIsNotNull((Object) string6, StringDecryptor.decrypt(""));
                String string7 = context.getString(defPackage.R.string.half_yearly);
                Intrinsics.checkExpressionValueIsNotNull((Object) string7, StringDecryptor.decrypt(""));
                unitLabel.element = buildDescription(skuDetails, price, string6, string7);
            } else if (StringsKt.contains((CharSequence) skuDetails.getSku(), (CharSequence) StringDecryptor.decrypt(""), false)) {
                if (hasDiscount) {
                    unit.element = context.getString(defPackage.R.string.first_time, context.getString(defPackage.R.string.year));
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                } else {
                    unit.element = context.getString(defPackage.R.string.yearly);
                    Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                }
                Intrinsics.checkExpressionValueIsNotNull((Object) price, StringDecryptor.decrypt(""));
                String string8 = context.getString(defPackage.R.string.year);
                Intrinsics.checkExpressionValueIsNotNull((Object) string8, StringDecryptor.decrypt(""));
                String string9 = context.getString(defPackage.R.string.yearly);
                Intrinsics.checkExpressionValueIsNotNull((Object) string9, StringDecryptor.decrypt(""));
                unitLabel.element = buildDescription(skuDetails, price, string8, string9);
            } else if (StringsKt.contains((CharSequence) skuDetails.getSku(), (CharSequence) StringDecryptor.decrypt(""), false)) {
                unit.element = context.getString(defPackage.R.string.lifelong_vip);
                Intrinsics.checkExpressionValueIsNotNull(unit.element, StringDecryptor.decrypt(""));
                unitLabel.element = "";
            } else {
                unit.element = "";
                unitLabel.element = "";
                baseViewHolder.hideContainer();
            }
            // Arguments go in positional order: period label as date, plan title as priceText,
            // description as discountText, then the shown price and the summary.
            baseViewHolder.bind((String) unit.element, title, (String) unitLabel.element, price, summary, isSelected, showDiscount, onSelect);
            // Only YearlyViewHolder shows this value; the other holders keep the base method,
            // which only rejects null.
            baseViewHolder.setOriginalPrice(getPriceSummary(skuDetails));
            // The listener captures the position from this bind call, stores it through
            // assignSelection, then rebinds every row so the newly selected one calls onSelect
            // during its bind.
            baseViewHolder.setOnItemClickListener(view -> {
                                                      assignSelection(this, position);
                                                      notifyDataSetChanged();
                                                  }

            );
        }
    }

    /**
     * Returns the comparison price for a row. With an intro offer that is the regular price text.
     * Otherwise it is basePrice times 3, 6 or 12 by sku marker, formatted with a constant pattern
     * and prefixed with the currency code and a space. It returns an empty string when there is no
     * reference or no marker matches. Example: basePrice 4,990,000 and a 3 multiplier give
     * 14,970,000 micros, passed to the format as about 14.97.
     */
    private final String getPriceSummary(com.android.billingclient.api.SkuDetails item) {
        if (item.getIntroductoryPriceAmountMicros() > 0) {
            String currency = item.getPrice();
            Intrinsics.checkExpressionValueIsNotNull((Object) currency, StringDecryptor.decrypt(""));
            return currency;
        }
        // Lazy lookup of the reference price from the first matching item; with no match basePrice
        // stays 0, so the scan is repeated on later calls.
        if (basePrice <= 0) {
            com.android.billingclient.api.SkuDetails monthlyItem = null;
            for (com.android.billingclient.api.SkuDetails candidate : items) {
                String skuId = candidate.getSku();
                Intrinsics.checkExpressionValueIsNotNull((Object) skuId, StringDecryptor.decrypt(""));
                if (StringsKt.contains((CharSequence) skuId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                    monthlyItem = candidate;
                    break;
                }
            }
            basePrice = monthlyItem != null ? monthlyItem.getPriceAmountMicros() : 0L;
        }
        long basePriceMicros = basePrice;
        // Zero here means no reference item exists, so no comparison price is shown.
        if (basePriceMicros == 0) {
            return "";
        }
        int quantity;
        String productId = item.getSku();
        if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            quantity = 3;
        } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            quantity = 6;
        } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            quantity = 12;
        } else {
            return "";
        }
        String currency = item.getPriceCurrencyCode();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // The product is computed in long micros before the float cast, then divided by 1,000,000
        // to get whole currency units.
        String price = String.format(StringDecryptor.decrypt(""), Arrays.copyOf(new Object[]{Float.valueOf(((float) (basePrice * quantity)) / 1000000)}, 1));
        Intrinsics.checkExpressionValueIsNotNull((Object) price, StringDecryptor.decrypt(""));
        return currency + ' ' + price;
    }

    /**
     * Chooses the summary for view type 0 rows by PurchaseStore.getLevel(): 0 gives a percentage
     * off, 1 a per-month price, 2 an amount saved, and any other level a constant string.
     */
    private final CharSequence getDiscountText(com.android.billingclient.api.SkuDetails skuDetails, boolean selected) {
        int level = PurchaseStore.getLevel();
        if (level != 0) {
            if (level != 1) {
                if (level != 2) {
                    return StringDecryptor.decrypt("");
                }
                return getRemainderText(skuDetails, selected);
            }
            return getMonthlyEquivalent(skuDetails, selected);
        }
        return buildDiscountText(skuDetails, selected);
    }

    /**
     * Rounds discount over original to a whole percent, e.g. 5,000,000 of 9,990,000 micros is
     * 50.05 and becomes 50. The part of the text before subscribe_off is enlarged 1.4 times. Both
     * callers pass a positive originalMicros, so the division is defined.
     */
    private final CharSequence getPercentOffText(long discountMicros, long originalMicros, boolean selected) {
        int percent = MathKt.roundToInt(((double) discountMicros / (double) originalMicros) * 100);
        String text = percent + StringDecryptor.decrypt("") + context.getString(defPackage.R.string.subscribe_off);
        return buildSpan(text, 0, text.length() - context.getString(defPackage.R.string.subscribe_off).length(), 1.4f, selected);
    }

    /**
     * Builds a percentage-off summary. With an intro offer it compares the regular price with the
     * intro price. Otherwise it compares the price with basePrice times the period in months,
     * taken from the sku markers: 1, 3, 6, or the default 12 for the fourth marker. A sku matching
     * none of the four returns a constant string.
     */
    private final CharSequence buildDiscountText(com.android.billingclient.api.SkuDetails item, boolean selected) {
        if (item.getIntroductoryPriceAmountMicros() > 0) {
            // Example: regular 9,990,000 and intro 4,990,000 micros give a 5,000,000 difference,
            // about 50 percent; a non-positive difference yields the constant instead.
            long diffMicros = item.getPriceAmountMicros() - item.getIntroductoryPriceAmountMicros();
            if (diffMicros <= 0) {
                return StringDecryptor.decrypt("");
            }
            return getPercentOffText(diffMicros, item.getPriceAmountMicros(), selected);
        }
        long currentPriceMicros = item.getPriceAmountMicros();
        String productId = item.getSku();
        int periodMonths = 12;
        if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            periodMonths = 1;
        } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            periodMonths = 3;
        } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            periodMonths = 6;
        } else if (!StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            return StringDecryptor.decrypt("");
        }
        // Same lazy reference lookup as in getPriceSummary, writing to the shared basePrice field.
        if (basePrice <= 0) {
            com.android.billingclient.api.SkuDetails monthlyItem = null;
            for (com.android.billingclient.api.SkuDetails candidate : items) {
                String skuId = candidate.getSku();
                Intrinsics.checkExpressionValueIsNotNull((Object) skuId, StringDecryptor.decrypt(""));
                if (StringsKt.contains((CharSequence) skuId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                    monthlyItem = candidate;
                    break;
                }
            }
            basePrice = monthlyItem != null ? monthlyItem.getPriceAmountMicros() : 0L;
        }
        long basePriceMicros = basePrice;
        if (basePriceMicros == 0) {
            return StringDecryptor.decrypt("");
        } else if (currentPriceMicros > 0 && periodMonths * basePriceMicros > currentPriceMicros) {
            return getPercentOffText((periodMonths * basePriceMicros) - currentPriceMicros, periodMonths * basePriceMicros, selected);
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    /**
     * Builds "currency price/month"; everything before the month name, including the slash, is
     * enlarged 1.2 times by buildSpan.
     */
    private final CharSequence getPerMonthText(float monthlyPrice, String currency, boolean selected) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String price = String.format(StringDecryptor.decrypt(""), Arrays.copyOf(new Object[]{Float.valueOf(monthlyPrice)}, 1));
        Intrinsics.checkExpressionValueIsNotNull((Object) price, StringDecryptor.decrypt(""));
        String text = currency + ' ' + price + '/' + context.getString(defPackage.R.string.month);
        return buildSpan(text, 0, text.length() - context.getString(defPackage.R.string.month).length(), 1.2f, selected);
    }

    /**
     * Divides the intro price, or the regular price when there is no intro, by 3, 6 or 12 million
     * according to the sku marker, converting micros straight to a per-month amount. Example:
     * 29,990,000 micros over 12,000,000 is about 2.4992. A sku matching none of the three markers
     * gets a constant string.
     */
    private final CharSequence getMonthlyEquivalent(com.android.billingclient.api.SkuDetails item, boolean selected) {
        long currentPriceMicros;
        float monthly;
        if (item.getIntroductoryPriceAmountMicros() > 0) {
            currentPriceMicros = item.getIntroductoryPriceAmountMicros();
        } else {
            currentPriceMicros = item.getPriceAmountMicros();
        }
        String productId = item.getSku();
        if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            monthly = ((float) currentPriceMicros) / 3000000;
            String currency = item.getPriceCurrencyCode();
            Intrinsics.checkExpressionValueIsNotNull((Object) currency, StringDecryptor.decrypt(""));
            return getPerMonthText(monthly, currency, selected);
        } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            monthly = ((float) currentPriceMicros) / 6000000;
            String currency = item.getPriceCurrencyCode();
            Intrinsics.checkExpressionValueIsNotNull((Object) currency, StringDecryptor.decrypt(""));
            return getPerMonthText(monthly, currency, selected);
        } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            monthly = ((float) currentPriceMicros) / 12000000;
            String currency = item.getPriceCurrencyCode();
            Intrinsics.checkExpressionValueIsNotNull((Object) currency, StringDecryptor.decrypt(""));
            return getPerMonthText(monthly, currency, selected);
        } else {
            return StringDecryptor.decrypt("");
        }
    }

    /**
     * Builds "label currency amount", converting micros to units by dividing by 1,000,000; only
     * the subscribe_save label part is enlarged 1.2 times.
     */
    private final CharSequence getSaveAmountText(long saveMicros, String currency, boolean selected) {
        String label = context.getString(defPackage.R.string.subscribe_save);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String save = String.format(StringDecryptor.decrypt(""), Arrays.copyOf(new Object[]{Float.valueOf(((float) saveMicros) / 1000000)}, 1));
        Intrinsics.checkExpressionValueIsNotNull((Object) save, StringDecryptor.decrypt(""));
        return buildSpan(label + ' ' + currency + ' ' + save, 0, context.getString(defPackage.R.string.subscribe_save).length(), 1.2f, selected);
    }

    /**
     * Builds the view type 2 summary: a saving, then a constant separator, then a per-month price.
     * Without an intro offer the saving is basePrice times 12 minus the price, and the per-month
     * value comes from the regular price. With an intro offer the saving is price minus intro, and
     * the per-month value comes from the intro price. It returns a constant string when no
     * reference price exists.
     */
    private final CharSequence getYearSaveText(com.android.billingclient.api.SkuDetails item, boolean selected) {
        if (basePrice <= 0) {
            com.android.billingclient.api.SkuDetails monthlyItem = null;
            for (com.android.billingclient.api.SkuDetails candidate : items) {
                String skuId = candidate.getSku();
                Intrinsics.checkExpressionValueIsNotNull((Object) skuId, StringDecryptor.decrypt(""));
                if (StringsKt.contains((CharSequence) skuId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                    monthlyItem = candidate;
                    break;
                }
            }
            basePrice = monthlyItem != null ? monthlyItem.getPriceAmountMicros() : 0L;
        }
        long basePriceMicros = basePrice;
        if (basePriceMicros == 0) {
            return StringDecryptor.decrypt("");
        }
        long currentPriceMicros = item.getPriceAmountMicros();
        // Example: basePrice 4,990,000 gives 59,880,000; a yearly price of 39,990,000 leaves a
        // 19,890,000 saving, shown as about 19.89.
        long fullPriceMicros = basePriceMicros * 12;
        long originalMicros = item.getPriceAmountMicros();
        long diffMicros = fullPriceMicros - originalMicros;
        if (item.getIntroductoryPriceAmountMicros() > 0) {
            originalMicros = item.getPriceAmountMicros();
            currentPriceMicros = item.getIntroductoryPriceAmountMicros();
            diffMicros = originalMicros - currentPriceMicros;
        }
        String saveLabel = context.getString(defPackage.R.string.subscribe_save);
        String currency = item.getPriceCurrencyCode();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String saveAmount = String.format(StringDecryptor.decrypt(""), Arrays.copyOf(new Object[]{Float.valueOf(((float) diffMicros) / 1000000)}, 1));
        Intrinsics.checkExpressionValueIsNotNull((Object) saveAmount, StringDecryptor.decrypt(""));
        String saveText = saveLabel + ' ' + currency + ' ' + saveAmount;
        CharSequence saveSequence;
        // When selected, the amount part, starting at the label's length and so taking in the
        // space before the currency, is colored color_ff2d67, and the label is white. Flag 17 is
        // SPAN_INCLUSIVE_EXCLUSIVE. Unselected rows get plain text.
        if (selected) {
            SpannableString span = new SpannableString(saveText);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, defPackage.R.color.color_ff2d67)), context.getString(defPackage.R.string.subscribe_save).length(), saveText.length(), 17);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, defPackage.R.color.white)), 0, context.getString(defPackage.R.string.subscribe_save).length(), 17);
            saveSequence = span;
        } else {
            saveSequence = saveText;
        }
        // The per-month figure always divides by 12 million micros, treating the price as a
        // twelve-month total.
        float monthlyPrice = ((float) currentPriceMicros) / 12000000;
        String currency2 = item.getPriceCurrencyCode();
        StringCompanionObject stringCompanion2 = StringCompanionObject.INSTANCE;
        String price = String.format(StringDecryptor.decrypt(""), Arrays.copyOf(new Object[]{Float.valueOf(monthlyPrice)}, 1));
        Intrinsics.checkExpressionValueIsNotNull((Object) price, StringDecryptor.decrypt(""));
        String monthlyText = currency2 + ' ' + price + '/' + context.getString(defPackage.R.string.month);
        SpannableStringBuilder summary = new SpannableStringBuilder().append(saveSequence).append(StringDecryptor.decrypt("")).append(monthlyText);
        Intrinsics.checkExpressionValueIsNotNull(summary, StringDecryptor.decrypt(""));
        return summary;
    }

    /**
     * Builds a saved-amount summary. With an intro offer the saving is regular minus intro price.
     * Otherwise it is basePrice times 3, 6 or 12 by sku marker, minus the price. A missing
     * reference, an unmatched sku or a saving of zero or less yields the constant string.
     */
    private final CharSequence getRemainderText(com.android.billingclient.api.SkuDetails item, boolean selected) {
        long saveMicros;
        if (item.getIntroductoryPriceAmountMicros() > 0) {
            saveMicros = item.getPriceAmountMicros() - item.getIntroductoryPriceAmountMicros();
            String currency = item.getPriceCurrencyCode();
            Intrinsics.checkExpressionValueIsNotNull((Object) currency, StringDecryptor.decrypt(""));
            return getSaveAmountText(saveMicros, currency, selected);
        }
        if (basePrice <= 0) {
            com.android.billingclient.api.SkuDetails monthlyItem = null;
            for (com.android.billingclient.api.SkuDetails candidate : items) {
                String skuId = candidate.getSku();
                Intrinsics.checkExpressionValueIsNotNull((Object) skuId, StringDecryptor.decrypt(""));
                if (StringsKt.contains((CharSequence) skuId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                    monthlyItem = candidate;
                    break;
                }
            }
            basePrice = monthlyItem != null ? monthlyItem.getPriceAmountMicros() : 0L;
        }
        long basePriceMicros = basePrice;
        if (basePriceMicros == 0) {
            return StringDecryptor.decrypt("");
        }
        String productId = item.getSku();
        if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            // Example: basePrice 4,990,000 times 3 is 14,970,000; a price of 12,990,000 saves
            // 1,980,000 micros.
            saveMicros = (3 * basePriceMicros) - item.getPriceAmountMicros();
        } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            saveMicros = (6 * basePriceMicros) - item.getPriceAmountMicros();
        } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
            saveMicros = (12 * basePriceMicros) - item.getPriceAmountMicros();
        } else {
            return StringDecryptor.decrypt("");
        }
        if (saveMicros <= 0) {
            return StringDecryptor.decrypt("");
        }
        String currency = item.getPriceCurrencyCode();
        Intrinsics.checkExpressionValueIsNotNull((Object) currency, StringDecryptor.decrypt(""));
        return getSaveAmountText(saveMicros, currency, selected);
    }

    /**
     * Applies a RelativeSizeSpan to the range from start up to end, then bold (style 1) or normal
     * (style 0) to the same range. A selection-dependent color, color_ff2d67 or color_1c190e,
     * covers the whole text. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
     */
    private final SpannableString buildSpan(String text, int start, int end, float relativeSize, boolean selected) {
        SpannableString button = new SpannableString(text);
        button.setSpan(new RelativeSizeSpan(relativeSize), start, end, 17);
        if (selected) {
            button.setSpan(new StyleSpan(1), start, end, 17);
            button.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, defPackage.R.color.color_ff2d67)), 0, text.length(), 17);
        } else {
            button.setSpan(new StyleSpan(0), start, end, 17);
            button.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, defPackage.R.color.color_1c190e)), 0, text.length(), 17);
        }
        return button;
    }

    /**
     * Does not notify the adapter, so rows show the new selection only after the next rebind.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Returns null for a null or empty list and for any selectedPosition outside 0 to size minus
     * 1, including the initial -1.
     */
    public final com.android.billingclient.api.SkuDetails getSelectedItem() {
        Collection collection = (Collection) items;
        boolean empty = collection == null || collection.isEmpty();
        if (!empty && selectedPosition >= 0 && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        }
        return null;
    }

    /**
     * Static setter used by the row click listener to store the clicked position.
     */
    public static final void assignSelection(SubscribePriceAdapter adapter, int position) {
        adapter.selectedPosition = position;
    }

    /**
     * Replaces the list and rebinds every row; selectedPosition and basePrice keep their values,
     * and basePrice is looked up again only while it is not positive.
     */
    public final void setItems(List<? extends com.android.billingclient.api.SkuDetails> items) {
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Contract every row holder fills: bind sets the row texts and selection styling and reports
     * the selected row. setOnItemClickListener wires the row's click target, and hideContainer
     * hides the row body.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        }

        /**
         * onBindViewHolder passes the period label as date, the plan title as priceText, the
         * description as discountText, the shown price as priceValue and the summary as
         * discountSummary.
         */
        public abstract void bind(String date, String priceText, String discountText, String priceValue, CharSequence discountSummary, boolean selected, boolean showDiscount, Function2<? super String, ? super String, Unit> onSelect);

        public abstract void setOnItemClickListener(View.OnClickListener listener);

        public abstract void hideContainer();

        /**
         * Default does nothing beyond rejecting null; subclasses that show a comparison price
         * override it.
         */
        public void setOriginalPrice(String priceSummary) {
            Intrinsics.checkParameterIsNotNull(priceSummary, StringDecryptor.decrypt(""));
        }
    }

    /**
     * Row for view types other than 0 and 2: shows the period label and price, styled by
     * selection, and ignores the summary and showDiscount.
     */
    public static final class SimpleViewHolder extends BaseViewHolder {
        private final LinearLayout container;
        private final ImageView selectIcon;
        private final TextView dateView;
        private final TextView priceView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            // Each lookup must find a view or construction throws a NullPointerException, and the
            // cast throws if the view has another type.
            View viewById = itemView.findViewById(defPackage.R.id.ll_container);
            if (viewById == null) {
                Intrinsics.throwNpe();
            }
            this.container = (LinearLayout) viewById;
            View viewById2 = itemView.findViewById(defPackage.R.id.iv_select);
            if (viewById2 == null) {
                Intrinsics.throwNpe();
            }
            this.selectIcon = (ImageView) viewById2;
            View viewById3 = itemView.findViewById(defPackage.R.id.tv_date);
            if (viewById3 == null) {
                Intrinsics.throwNpe();
            }
            this.dateView = (TextView) viewById3;
            View viewById4 = itemView.findViewById(defPackage.R.id.tv_price);
            if (viewById4 == null) {
                Intrinsics.throwNpe();
            }
            this.priceView = (TextView) viewById4;
        }

        @Override
        public void bind(String date, String priceText, String discountText, String priceValue, CharSequence discountSummary, boolean selected, boolean showDiscount, Function2<? super String, ? super String, Unit> onSelect) {
            Intrinsics.checkParameterIsNotNull(date, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(priceText, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(discountText, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(priceValue, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(discountSummary, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(onSelect, StringDecryptor.decrypt(""));
            // Reports the title and description before styling, so every bind of the selected row,
            // including rebinds after each click, invokes onSelect again.
            if (selected) {
                onSelect.invoke(priceText, discountText);
            }
            this.selectIcon.setSelected(selected);
            this.container.setSelected(selected);
            this.dateView.setText(date);
            this.priceView.setText(priceValue);
            // Dark text for the selected row and the dimmer color_801c190e for unselected ones;
            // both branches set both views so recycled rows don't keep old colors.
            if (selected) {
                TextView dateView = this.dateView;
                dateView.setTextColor(ContextCompat.getColor(dateView.getContext(), defPackage.R.color.color_1d1d1d));
                TextView priceView = this.priceView;
                priceView.setTextColor(ContextCompat.getColor(dateView.getContext(), defPackage.R.color.color_1d1d1d));
            } else {
                TextView dateView = this.dateView;
                dateView.setTextColor(ContextCompat.getColor(dateView.getContext(), defPackage.R.color.color_801c190e));
                TextView priceView = this.priceView;
                priceView.setTextColor(ContextCompat.getColor(dateView.getContext(), defPackage.R.color.color_801c190e));
            }
        }

        @Override
        public void hideContainer() {
            // 8 is View.GONE, which takes the container out of layout as well as hiding it.
            this.container.setVisibility(8);
        }

        @Override
        public void setOnItemClickListener(View.OnClickListener listener) {
            Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
            // Clicks are taken on the container, not the whole item view.
            this.container.setOnClickListener(listener);
        }
    }

    /**
     * Row for view type 0: besides label and price it has a discount box holding the summary and a
     * comparison-price view filled by setOriginalPrice.
     */
    public static final class YearlyViewHolder extends BaseViewHolder {
        private final LinearLayout container;
        private final ImageView selectIcon;
        private final TextView dateView;
        private final TextView priceView;
        private final LinearLayout discountContainer;
        private final TextView discountView;
        private final TextView originalPriceView;

        public YearlyViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            View viewById = itemView.findViewById(defPackage.R.id.ll_container);
            if (viewById == null) {
                Intrinsics.throwNpe();
            }
            this.container = (LinearLayout) viewById;
            View viewById2 = itemView.findViewById(defPackage.R.id.iv_select);
            if (viewById2 == null) {
                Intrinsics.throwNpe();
            }
            this.selectIcon = (ImageView) viewById2;
            View viewById3 = itemView.findViewById(defPackage.R.id.tv_date);
            if (viewById3 == null) {
                Intrinsics.throwNpe();
            }
            this.dateView = (TextView) viewById3;
            View viewById4 = itemView.findViewById(defPackage.R.id.tv_price);
            if (viewById4 == null) {
                Intrinsics.throwNpe();
            }
            this.priceView = (TextView) viewById4;
            // Same null-then-cast rule for the extra discount and original-price views.
            View viewById5 = itemView.findViewById(defPackage.R.id.ll_discount);
            if (viewById5 == null) {
                Intrinsics.throwNpe();
            }
            this.discountContainer = (LinearLayout) viewById5;
            View viewById6 = itemView.findViewById(defPackage.R.id.tv_discount);
            if (viewById6 == null) {
                Intrinsics.throwNpe();
            }
            this.discountView = (TextView) viewById6;
            View viewById7 = itemView.findViewById(defPackage.R.id.tv_original_price);
            if (viewById7 == null) {
                Intrinsics.throwNpe();
            }
            this.originalPriceView = (TextView) viewById7;
        }

        @Override
        public void bind(String date, String priceText, String discountText, String priceValue, CharSequence discountSummary, boolean selected, boolean showDiscount, Function2<? super String, ? super String, Unit> onSelect) {
            Intrinsics.checkParameterIsNotNull(date, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(priceText, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(discountText, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(priceValue, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(discountSummary, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(onSelect, StringDecryptor.decrypt(""));
            // The selected row reports title and description to onSelect first, as in the other
            // holders.
            if (selected) {
                onSelect.invoke(priceText, discountText);
            }
            this.selectIcon.setSelected(selected);
            this.container.setSelected(selected);
            // Selection changes only the discount box background here, not the text colors.
            if (selected) {
                this.discountContainer.setBackground(ContextCompat.getDrawable(this.discountContainer.getContext(), defPackage.R.drawable.rectangle_d0ff2d67_13dp));
            } else {
                this.discountContainer.setBackground(ContextCompat.getDrawable(this.discountContainer.getContext(), defPackage.R.drawable.rectangle_b3ffffff_13dp));
            }
            this.dateView.setText(date);
            this.priceView.setText(priceValue);
            this.discountView.setText(discountSummary);
            // The discount box is visible (0) when showDiscount is true and gone (8) otherwise.
            this.discountContainer.setVisibility(showDiscount ? 0 : 8);
        }

        /**
         * An empty comparison price hides its view; any other text makes it visible again, which
         * matters for recycled rows.
         */
        @Override
        public void setOriginalPrice(String text) {
            Intrinsics.checkParameterIsNotNull(text, StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(text)) {
                this.originalPriceView.setVisibility(8);
                return;
            }
            this.originalPriceView.setVisibility(0);
            this.originalPriceView.setText(text);
        }

        @Override
        public void hideContainer() {
            this.container.setVisibility(8);
        }

        @Override
        public void setOnItemClickListener(View.OnClickListener listener) {
            Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
            this.container.setOnClickListener(listener);
        }
    }

    /**
     * Row for view type 2: shows label, price and summary, and restyles the content container,
     * discount text and colors by selection.
     */
    public static final class DiscountViewHolder extends BaseViewHolder {
        private final ConstraintLayout container;
        private final ImageView selectIcon;
        private final TextView dateView;
        private final TextView priceView;
        private final TextView discountView;
        private final rarl contentContainer;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
            View viewById = itemView.findViewById(defPackage.R.id.ll_container);
            if (viewById == null) {
                Intrinsics.throwNpe();
            }
            // The container here is a ConstraintLayout, so the layout's ll_container must be one
            // or the cast throws.
            this.container = (ConstraintLayout) viewById;
            View viewById2 = itemView.findViewById(defPackage.R.id.iv_select);
            if (viewById2 == null) {
                Intrinsics.throwNpe();
            }
            this.selectIcon = (ImageView) viewById2;
            View viewById3 = itemView.findViewById(defPackage.R.id.tv_date);
            if (viewById3 == null) {
                Intrinsics.throwNpe();
            }
            this.dateView = (TextView) viewById3;
            View viewById4 = itemView.findViewById(defPackage.R.id.tv_price);
            if (viewById4 == null) {
                Intrinsics.throwNpe();
            }
            this.priceView = (TextView) viewById4;
            View viewById5 = itemView.findViewById(defPackage.R.id.tv_discount);
            if (viewById5 == null) {
                Intrinsics.throwNpe();
            }
            this.discountView = (TextView) viewById5;
            View viewById6 = itemView.findViewById(defPackage.R.id.rl_content_container);
            if (viewById6 == null) {
                Intrinsics.throwNpe();
            }
            this.contentContainer = (rarl) viewById6;
        }

        @Override
        public void bind(String date, String priceText, String discountText, String priceValue, CharSequence discountSummary, boolean selected, boolean showDiscount, Function2<? super String, ? super String, Unit> onSelect) {
            Intrinsics.checkParameterIsNotNull(date, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(priceText, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(discountText, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(priceValue, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(discountSummary, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(onSelect, StringDecryptor.decrypt(""));
            if (selected) {
                onSelect.invoke(priceText, discountText);
            }
            this.selectIcon.setSelected(selected);
            this.container.setSelected(selected);
            this.dateView.setText(date);
            this.priceView.setText(priceValue);
            this.discountView.setText(discountSummary);
            // The early return keeps the unselected styling below from running for the selected
            // row.
            if (selected) {
                TextView dateView = this.dateView;
                dateView.setTextColor(ContextCompat.getColor(dateView.getContext(), defPackage.R.color.color_1d1d1d));
                TextView priceView = this.priceView;
                priceView.setTextColor(ContextCompat.getColor(dateView.getContext(), defPackage.R.color.color_1d1d1d));
                this.contentContainer.setBackground(ContextCompat.getDrawable(this.contentContainer.getContext(), defPackage.R.drawable.rectangle_stroke_1d1d1d_8dp));
                // Gives the discount text a color_1c190e background with white text while
                // selected.
                this.discountView.setBackground(ContextCompat.getDrawable(this.discountView.getContext(), defPackage.R.color.color_1c190e));
                TextView discountView = this.discountView;
                discountView.setTextColor(ContextCompat.getColor(discountView.getContext(), defPackage.R.color.white));
                return;
            }
            // Unselected rows get the subscribe_bg_unselect background, a color_e0e0e0 discount
            // background and dimmed text.
            this.contentContainer.setBackground(ContextCompat.getDrawable(this.contentContainer.getContext(), defPackage.R.drawable.subscribe_bg_unselect));
            this.discountView.setBackground(ContextCompat.getDrawable(this.discountView.getContext(), defPackage.R.color.color_e0e0e0));
            TextView dateView = this.dateView;
            dateView.setTextColor(ContextCompat.getColor(dateView.getContext(), defPackage.R.color.color_801c190e));
            TextView priceView = this.priceView;
            priceView.setTextColor(ContextCompat.getColor(dateView.getContext(), defPackage.R.color.color_801c190e));
            TextView discountView = this.discountView;
            discountView.setTextColor(ContextCompat.getColor(discountView.getContext(), defPackage.R.color.color_1c190e));
        }

        @Override
        public void hideContainer() {
            this.container.setVisibility(8);
        }

        @Override
        public void setOnItemClickListener(View.OnClickListener listener) {
            Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
            this.container.setOnClickListener(listener);
        }
    }

    /**
     * Holds resolveLabel, which maps a sku to one of six constant strings by the first marker it
     * contains.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes an ignored argument and delegates to the private constructor; the static
         * initializer calls it with null.
         */
        public Companion(Object defaultConstructorMarker) {
            this();
        }

        /**
         * Markers are checked in order and the first match decides; a sku with none of them
         * returns an empty string.
         */
        public final String resolveLabel(String productId) {
            Intrinsics.checkParameterIsNotNull(productId, StringDecryptor.decrypt(""));
            if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                return StringDecryptor.decrypt("");
            } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                return StringDecryptor.decrypt("");
            } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                return StringDecryptor.decrypt("");
            } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                return StringDecryptor.decrypt("");
            } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                return StringDecryptor.decrypt("");
            } else if (StringsKt.contains((CharSequence) productId, (CharSequence) StringDecryptor.decrypt(""), false)) {
                return StringDecryptor.decrypt("");
            } else {
                return "";
            }
        }
    }
}
