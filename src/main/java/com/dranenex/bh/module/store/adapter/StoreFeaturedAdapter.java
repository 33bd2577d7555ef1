/*
 * Shows a banner carousel as the first row of a list, with featured-goods cards below it. Position
 * 0 always gets view type 100 and a BannerBaseRecyclerHolder. convert uses the holder class to
 * choose the banner or the goods binding. The banner reads its pages from the first item's homeVo.
 * Banner taps go to a BannerClickCallBack that the owner sets.
 */
package com.dranenex.bh.module.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranenex.bh.R;
import com.dranenex.bh.basic.adapter.BaseRecyclerHolder;
import com.dranenex.bh.module.home.vo.HomeVo;
import com.dranenex.bh.module.store.vo.StoreVo;
import com.dranenex.wrapper.core.manager.ImageManager;

import java.util.List;

/**
 * 精品商品
 *
 */
public class StoreFeaturedAdapter extends BaseQuickAdapter<StoreVo.GoodsRocommonedBean, BaseRecyclerHolder> {


    /**
     * The layout id passed here goes unused, because onCreateDefViewHolder inflates both row
     * layouts itself.
     */
    public StoreFeaturedAdapter() {
        super(0);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Type 100 depends only on position, not on the data. The first item in the list must
        // therefore carry homeVo, and its goods fields are not shown.
        if (position==0) return 100;
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseRecyclerHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A BannerBaseRecyclerHolder wraps view_home_banner, and every other type gets a regular
        // holder for dysj_item_featured_goods.
        if (viewType==100){
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.view_home_banner, parent,false);
            return new BannerBaseRecyclerHolder(convertView);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dysj_item_featured_goods, parent,false);
            return createBaseViewHolder(view);
        }
    }

    @Override
    protected void convert(BaseRecyclerHolder baseRecyclerHolder, StoreVo.GoodsRocommonedBean goodsListBean) {
        if(baseRecyclerHolder instanceof BannerBaseRecyclerHolder){
            // When homeVo is null, the banner row stays bound to whatever pages it had before.
            if(goodsListBean.homeVo!=null)setConvenientBanner(baseRecyclerHolder.getView(R.id.mConvenientBanner),goodsListBean.homeVo.banner);
        }else {
            ImageManager.load(mContext, baseRecyclerHolder.getView(R.id.iv_good), goodsListBean.goods_image, R.drawable.ic_placeholder_1, R.drawable.ic_placeholder_1);
            // goods_type 1 labels the action "去看看", and any other type "去易货".
            baseRecyclerHolder.setText(R.id.tv_name,goodsListBean.goods_name).setText(R.id.txt_coupon_price,"¥"+goodsListBean.coupon_price)
                    .setText(R.id.txt_p_goods_price,"平台价 ¥ "+goodsListBean.goods_price)
                    .setText(R.id.txt_goods_type,goodsListBean.goods_type==1?"去看看":"去易货");
            if (TextUtils.equals(goodsListBean.pay_way, "0")) {
            } else if (TextUtils.equals(goodsListBean.pay_way, "1")) {
            } else if (TextUtils.equals(goodsListBean.pay_way, "2")) {
            } else if (TextUtils.equals(goodsListBean.pay_way, "3")) {
            }
            baseRecyclerHolder.setDeleteText(R.id.goods_marketprice, "¥ " + goodsListBean.goods_marketprice);
        }

    }

    /**
     * Has no members of its own and serves only as a marker type that convert uses to detect the
     * banner row.
     */
    public class BannerBaseRecyclerHolder extends BaseRecyclerHolder{

        public BannerBaseRecyclerHolder(View convertView) {
            super(convertView);
        }
    }



    /**
     * Sets up the pages with looping off. Only lists of more than one banner add the dot
     * indicator, turn pages every 3000 ms and turn looping on. A single banner stays still and has
     * no dots.
     */
    private void  setConvenientBanner(ConvenientBanner mConvenientBanner, List<HomeVo.BannerBean> bannerDatas) {
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new Holder<HomeVo.BannerBean>() {
                    ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        // Inflated without a parent, and the root view is cast directly. The root
                        // of dysj_item_image must therefore be an ImageView.
                        View convertView = LayoutInflater.from(mContext).inflate(R.layout.dysj_item_image, null);
                        imageView= (ImageView) convertView;
                        return convertView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, HomeVo.BannerBean data) {
                        ImageManager.load(mContext, imageView, data.banner_image,
                                R.drawable.ic_placeholder_3);
                        // The listener is attached only if a callback exists when the page binds.
                        // setClickCallBack must be called before the banner is bound, or those
                        // pages stay unclickable.
                        if(clickCallBack!=null)imageView.setOnClickListener(view -> clickCallBack.onClickCallBack(data));
                    }
                };
            }
        }, bannerDatas).setCanLoop(false);
        if (bannerDatas.size()>1){
            mConvenientBanner.setPageIndicator(new int[]{R.drawable.shape_dot_normal, R.drawable.shape_dot_checked})
                    .startTurning(3000).setCanLoop(true);
        }
    }


    /**
     * Package-private, and read by the page holders each time a banner page binds.
     */
    BannerClickCallBack clickCallBack;


    public BannerClickCallBack getClickCallBack() {
        return clickCallBack;
    }

    public void setClickCallBack(BannerClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface BannerClickCallBack {
        void onClickCallBack(HomeVo.BannerBean data);
    }

}
