/*
 * Mixed-content recycler adapter for Mix12Bean items, with many row layouts.
 * getAdapterItemViewType derives a type code from each bean: a fused subscription card, an empty
 * css id, a named css id or a numeric css id. onCreateViewHolder maps that code to a
 * ModMixListStyle12UI holder and configures it with sign. A full bind fills the holder and passes
 * it the adapter's item-removal, video and refresh listeners, with an optional entry animation. A
 * bind that carries payloads only refreshes subscribe data.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.ModMixListStyle12BaseUI;
import com.zenbefen.android.factory.ui.ModMixListStyle12Subscribe;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI1;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI11;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI12;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI13;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI14;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI15;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI16;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI17;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI18;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI19;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI2;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI20;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI21;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI22;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI23;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI24;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI3;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI4;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI5;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI6;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI7;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI8;
import com.zenbefen.android.factory.ui.ModMixListStyle12UI9;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ModMixListStyle12Adapter extends BaseSimpleRecycleAdapter<ModMixListStyle12BaseUI> {

    private OnClickEffectiveListener listener;
    private String sign;
    /**
     * Filled by onCreateViewHolder from the most recently created type 101 holder. It stays null
     * until such a holder exists.
     */
    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener;
    private DoNextListener refreshListener;
    /**
     * Off by default. When it is on, every full bind runs the entry animation in startAnimation.
     */
    private boolean showAnimation = false;

    public ModMixListStyle12Adapter(Context mContext) {
        super(mContext);
    }

    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return onWindowVisibilityChangedListener;
    }

    @Override
    public ModMixListStyle12BaseUI getViewHolder(View view) {
        return new ModMixListStyle12BaseUI(mContext, view);
    }

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.listener = listener;
    }

    public void setRefreshListener(DoNextListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public Mix12Bean getItemBean(int pos) {
        // Returns null for an out-of-range position instead of throwing.
        return pos >= 0 && pos < items.size() ? (Mix12Bean) items.get(pos) : null;
    }

    /**
     * sign is only read in onCreateViewHolder, so holders that already exist keep the previous
     * value.
     */
    public void setParams(String sign) {
        this.sign = sign;
    }

    public void appendPreData(int start, int end, ArrayList datas) {
        // Inserts the batch at index start and notifies that many inserted rows beginning at
        // start. A null list is ignored.
        if (datas != null) {
            items.addAll(start, datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public void removeTopData(int position) {
        // No notify call follows, so the displayed rows change only when the caller notifies or
        // refreshes.
        items.remove(position);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // A fused bean wins over any css id. Otherwise an empty css id gives 6 when from is
        // is_from_youliao and 2 in every other case. A css id of module gives 14 and toutiao gives
        // 101. Any other value goes through ConvertUtils.toInt with 2 as the default, so a css id
        // of "7" selects layout 7.
        int type;
        Mix12Bean bean = (Mix12Bean) items.get(position);
        String cssid = bean.getCssid();
        if (bean.isFuse()) {
            type = 1000;
        } else if (Util.isEmpty(cssid)) {
            if (TextUtils.equals("is_from_youliao", bean.getFrom())) {//友聊类
                type = 6;
            } else {
                type = 2;
            }
        } else {
            if ("module".equals(cssid)) {
                type = 14;
            } else if ("toutiao".equals(cssid)) {
                type = 101;
            } else {
                type = ConvertUtils.toInt(cssid, 2);
            }
        }
        return type;
    }

    @Override
    public ModMixListStyle12BaseUI onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        ModMixListStyle12BaseUI baseUI = null;
        // Codes 10 and 11 have no case, so they fall to the default UI2 layout, as does any code
        // not listed. Code 101 builds ModMixListStyle12UI11.
        switch (viewType) {
            case 1:
                baseUI = new ModMixListStyle12UI1(mContext, parent);
                break;
            case 2:
                baseUI = new ModMixListStyle12UI2(mContext, parent);
                break;
            case 3:
                baseUI = new ModMixListStyle12UI3(mContext, parent);
                break;
            case 4:
                baseUI = new ModMixListStyle12UI4(mContext, parent);
                break;
            case 5:
                baseUI = new ModMixListStyle12UI5(mContext, parent);
                break;
            case 6:
                baseUI = new ModMixListStyle12UI6(mContext, parent);
                break;
            case 7:
                baseUI = new ModMixListStyle12UI7(mContext, parent);
                break;
            case 8:
                baseUI = new ModMixListStyle12UI8(mContext, parent);
                break;
            case 9:
                baseUI = new ModMixListStyle12UI9(mContext, parent);
                break;
            case 12:
                baseUI = new ModMixListStyle12UI12(mContext, parent);
                break;
            case 13:
                baseUI = new ModMixListStyle12UI13(mContext, parent);
                break;
            case 14:
                baseUI = new ModMixListStyle12UI14(mContext, parent);
                break;
            case 15:
                baseUI = new ModMixListStyle12UI15(mContext, parent);
                break;
            case 16:
                baseUI = new ModMixListStyle12UI16(mContext, parent);
                break;
            case 17:
                baseUI = new ModMixListStyle12UI17(mContext, parent);
                break;
            case 18:
                baseUI = new ModMixListStyle12UI18(mContext, parent);
                break;
            case 19:
                baseUI = new ModMixListStyle12UI19(mContext, parent);
                break;
            case 20:
                baseUI = new ModMixListStyle12UI20(mContext, parent);
                break;
            case 21:
                baseUI = new ModMixListStyle12UI21(mContext, parent);
                break;
            case 22:
                baseUI = new ModMixListStyle12UI22(mContext, parent);
                break;
            case 23:
                baseUI = new ModMixListStyle12UI23(mContext, parent);
                break;
            case 24:
                baseUI = new ModMixListStyle12UI24(mContext, parent);
                break;
            case 101:
                baseUI = new ModMixListStyle12UI11(mContext, parent);
                // The adapter keeps only the listener of the latest UI11 holder, so an earlier
                // holder's listener is replaced.
                onWindowVisibilityChangedListener = ((ModMixListStyle12UI11) baseUI).getOnWindowVisibilityChangedListener();
                break;
            case 1000:
                baseUI = new ModMixListStyle12Subscribe(mContext, parent);
                break;
            default:
                baseUI = new ModMixListStyle12UI2(mContext, parent);
                break;
        }

        // Every new holder is configured in the same order: sign first, then view lookup, then
        // image sizing.
        baseUI.setParams(sign);
        baseUI.assignView();
        baseUI.setImageSize();
        return baseUI;
    }

    @Override
    public void onBindViewHolder(ModMixListStyle12BaseUI holder, int position, boolean isItem) {
        // The entry animation starts before data is set. All listeners are passed again on each
        // bind, so recycled holders point at the adapter's current listeners.
        super.onBindViewHolder(holder, position, isItem);

        startAnimation(holder, position);

        Mix12Bean bean = (Mix12Bean) items.get(position);
        holder.setData(bean, position);
        holder.setListener(itemRemoveListener);
        holder.setVideoListener(listener, position);
        holder.setRefreshListener(refreshListener);
    }

    /**
     * 局部刷新
     */
    @Override
    public void onBindViewHolder(ModMixListStyle12BaseUI holder, int position, List<Object> payloads) {
        // Header and footer rows are left untouched. An empty payload list falls through to a full
        // bind. Any payload only refreshes the subscribe state, reading the item at the position
        // minus getStart(). Example: when getStart() is 1, position 3 reads index 2.
        int start = getStart();
        if (!isHeader(position) && !isFooter(position)) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                Mix12Bean itemBean = (Mix12Bean) items.get(position - start);
                holder.setSubscribeData(itemBean);
            }
        }
    }

    /**
     * Given to every holder on bind. It removes the item at a data index and notifies the removal
     * at that index plus getStart(). If the removed item was not the last one, the rows after it
     * are also marked changed so that they rebind with their new positions. Example: with 5 items,
     * getStart() 0 and a removal at 2, 4 items remain and the range from 2 with count 4 - 2 + 0 =
     * 2 is changed.
     */
    private OnItemRemoveListener itemRemoveListener = new OnItemRemoveListener() {
        @Override
        public void removeItem(int position) {
            items.remove(position);
            notifyItemRemoved(position + getStart());
            if (position != items.size()) {
                notifyItemRangeChanged(position + getStart(), items.size() - position + getStart());
            }
        }
    };

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * Runs only when showAnimation is on. Position 0 first calls onAnimationStartListener if one
     * is set, then fades in over 400 ms. Every other position also slides down from 50 dp above
     * its place while it fades in. The animation runs again on each full bind, including rebinding
     * while scrolling.
     */
    private void startAnimation(ModMixListStyle12BaseUI holder, int position) {
        if (showAnimation) {
            if (position == 0) {
                if (onAnimationStartListener != null) {
                    onAnimationStartListener.onAnimationStart();
                }
                holder.itemView.setAlpha(0f);
                holder.itemView.animate().alpha(1f).setDuration(400).start();
            } else {
                holder.itemView.setTranslationY(-SizeUtils.dp2px(50f));
                holder.itemView.setAlpha(0f);
                holder.itemView.animate().translationY(0).alpha(1f).setDuration(400).start();
            }
        }
    }

    /**
     * Optional. When it is null, the first-row animation starts without a callback.
     */
    private OnAnimationStartListener onAnimationStartListener;

    public void setOnAnimationStartListener(OnAnimationStartListener onAnimationStartListener) {
        this.onAnimationStartListener = onAnimationStartListener;
    }

    public interface OnAnimationStartListener {
        void onAnimationStart();
    }

}
