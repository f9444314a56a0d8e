/*
 * Drives the home page list: a flat list of IndexBean rows is turned into view types, each type
 * gets its own holder and layout, and binding fills the row from one shared MainEntity.
 * getItemViewType maps each row's item type 0 to 13 onto a row kind. When the row list is empty,
 * the adapter shows one placeholder row, chosen by whether the network is reachable.
 * onCreateViewHolder builds a holder for the type, and onBindViewHolder tells rows apart by holder
 * class, fills banners, a scrolling notice, nested lists, grids and course cards, and wires taps
 * to open activities or post EventBus messages. The row list and entity are set only in the
 * constructors.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;
import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Activity.NewsListActivity;
import com.taltarex.studentmanager.Activity.WebviewActivity;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.IndexBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.MainEntity;
import com.taltarex.studentmanager.Extend.SpaceItemDecoration;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.UltraPagerAdapter;
import com.taltarex.studentmanager.Utils.Util;
import com.taltarex.studentmanager.View.ScrollTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainpageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the activity passed to a constructor, which casts it to BaseActivity. It is later cast
     * to Activity for the destroyed check and used for every startActivity and Glide call.
     */
    private Context context;
    /**
     * Shared data for every row; each bind reads the part it needs, such as banners, notices,
     * news, teachers or course lists, from this one object.
     */
    private MainEntity entity;


    /**
     * View type ids 0 to 13 equal the IndexBean item type numbers they are mapped from, so
     * itemType 3 yields NEWS. RecyclerView pools holders by these ids, so each id must stay
     * distinct.
     */
    private final int brand = 0;
    private final int tips = 1;

    private final int NEWStips = 2;
    private final int NEWS = 3;
    private final int TEACHERTIP = 4;
    private final int TEACHER = 5;
    private final int SCHOOLTIP = 6;
    private final int SCHOOL = 7;
    private final int CLASSESTIP = 8;
    private final int CLASSES = 9;

    private final int PARENTCLASSESTIP = 10;
    private final int PARENTCLASSES = 11;

    private final int ONLINE_CLASS_TIP = 12;
    private final int ONLINE_CLASS = 13;

    private AdapterView.OnItemClickListener clickListener;
    /**
     * The two placeholder ids sit after the fourteen row ids, so they never clash with a real row
     * type.
     */
    private final int EMPTY_VIEW = 14;
    private final int NET_ERROR_VIEW = 15;






    /**
     * Takes a click listener but leaves typeList as its empty initial list. An adapter built here
     * therefore reports a single placeholder row. A context that is not a BaseActivity makes the
     * cast throw ClassCastException.
     */
    public MainpageAdapter(Context context, MainEntity entity, AdapterView.OnItemClickListener clickListener) {
        this.context = (BaseActivity)context;
        this.entity = entity;
        this.clickListener = clickListener;
    }

    /**
     * The initializer runs before either constructor body, so the second constructor's assignment
     * replaces this empty list.
     */
    private List<IndexBean> typeList = new ArrayList<>();

    public void addOnItemCliclLister(AdapterView.OnItemClickListener mOnItemClickLister) {
        this.clickListener = mOnItemClickLister;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list are what getItemCount and getItemViewType read.
     */
    public MainpageAdapter(Context context, MainEntity entity, List<IndexBean> typeList) {
        this.context = (BaseActivity)context;
        this.entity = entity;
        this.typeList = typeList;
    }

    /**
     * An empty row list yields one placeholder type, matching getItemCount's 1. Otherwise the
     * row's itemType picks the type, and any value outside 0 to 13 falls back to the banner type.
     * For example, itemType 9 gives CLASSES, which builds a ViewHolder_classes grid.
     */
    @Override
    public int getItemViewType(int position) {

        // Network state is checked per call, so the same empty list shows the error view offline
        // and the empty view online.
        if (typeList.size() ==0){
            if (!Util.isNetworkAvailable(context)){         //网络错误
                return NET_ERROR_VIEW;
            }else{  //数据为空
                return EMPTY_VIEW;
            }
        }
        if( typeList.get(position).getItemType() ==0){          //轮播图部分
            return brand;
        }else if(typeList.get(position).getItemType() ==1){
            return tips;
        }else if(typeList.get(position).getItemType() ==2){
            return NEWStips;
        }else if(typeList.get(position).getItemType() ==3){
            return NEWS;
        }else if(typeList.get(position).getItemType() ==4){
            return TEACHERTIP;
        }else if(typeList.get(position).getItemType() ==5){
            return TEACHER;
        }else if(typeList.get(position).getItemType() ==6){
            return SCHOOLTIP;
        }else if(typeList.get(position).getItemType() ==7){
            return SCHOOL;
        }else if(typeList.get(position).getItemType() ==8){
            return CLASSESTIP;
        }else if(typeList.get(position).getItemType() ==9){
            return CLASSES;
        }else if(typeList.get(position).getItemType() ==10){
            return PARENTCLASSESTIP;
        }else if(typeList.get(position).getItemType() ==11) {
            return PARENTCLASSES;
        }else  if(typeList.get(position).getItemType() ==12) {
            return ONLINE_CLASS_TIP;
        }else  if(typeList.get(position).getItemType() ==13) {
            return ONLINE_CLASS;
        }
        return brand;
    }

    /**
     * Delegates to the helper below, which returns a holder for every id getItemViewType can
     * produce.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolderByViewType(parent, viewType);

    }

    /**
     * Inflates all the candidate layouts first, then keeps only the one the switch picks for
     * viewType. The rows with lists (news, teacher, classes, online classes, parent classes) all
     * use mainpage_news and find their nested RecyclerView by the same rv_news id.
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {

        View v_brand = View.inflate(context, R.layout.main_fragment_headview, null);
        View v_tips = View.inflate(context, R.layout.item_mainpage_tips, null);

        View v_newstips = View.inflate(context, R.layout.item_mainpage_newtips, null);
        View v_news = View.inflate(context, R.layout.mainpage_news, null);


        View v_teachertips = View.inflate(context, R.layout.item_mainpage_teachertips, null);
        View v_teacher = View.inflate(context, R.layout.mainpage_news, null);

        View v_schooltips = View.inflate(context, R.layout.item_mainpage_schooltips, null);
        View v_school = View.inflate(context, R.layout.item_mainpage_school, null);

        View v_classestips = View.inflate(context, R.layout.item_mainpage_classestips, null);
        View v_classes = View.inflate(context, R.layout.mainpage_news, null);

        View v_onlineclass_tip = View.inflate(context, R.layout.item_mainpage_onlineclasstips, null);
        View v_onlineclass = View.inflate(context, R.layout.mainpage_news, null);

        View v_parent_tip = View.inflate(context, R.layout.item_mainpage_parenttips, null);
        View v_parent_classes = View.inflate(context, R.layout.mainpage_news, null);

        // The two placeholder views inflate against the parent without attaching, so they take the
        // parent's layout params. The other views above are inflated with a null parent.
        View v_net_error = LayoutInflater.from(context).inflate(
                R.layout.net_error_view, parent, false);

        View v_empty = LayoutInflater.from(context).inflate(
                R.layout.nodata_view, parent, false);


        // Stays null only for an id outside the switch; getItemViewType returns only the sixteen
        // listed ids.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case brand:
                holder = new ViewHolder_brand(v_brand);            //头部分

                break;
            case tips:
                holder = new ViewHolder_tip(v_tips);
                break;
            case NEWStips:
                holder = new ViewHolder_newstip(v_newstips);
                break;
            case NEWS:
                holder = new ViewHolder_news(v_news);
                break;
            case TEACHERTIP:
                holder = new ViewHolder_teachertip(v_teachertips);
                break;
            case TEACHER:
                holder = new ViewHolder_teacher(v_teacher);
                break;
            case SCHOOLTIP:
                holder = new ViewHolder_schooltips(v_schooltips);
                break;
            case SCHOOL:
                holder = new ViewHolder_school(v_school);
                break;
            case CLASSESTIP:
                holder = new ViewHolder_classestip(v_classestips);
                break;
            case CLASSES:
                holder = new ViewHolder_classes(v_classes);
                break;

            case PARENTCLASSESTIP:
                holder = new ViewHolder_parenttips(v_parent_tip);
                break;
            case PARENTCLASSES:
                holder = new ViewHolder_parentclasses(v_parent_classes);
                break;

            case ONLINE_CLASS_TIP:
                holder = new ViewHolder_onlineclasstip(v_onlineclass_tip);
                break;
            case ONLINE_CLASS:
                holder = new ViewHolder_onlineclass(v_onlineclass);
                break;
            case EMPTY_VIEW:
                holder = new EmptyViewHolder(v_empty);
                break;
            case NET_ERROR_VIEW:        //网络错误
                holder = new NET_ERROR_ViewHolder(v_net_error);
                break;

        }

        return holder;
    }


    /**
     * Picks the branch by holder class rather than by position, so each holder class must match
     * exactly one view type. Every branch reads from entity, and each nested list row builds a
     * fresh adapter on every bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {

        // The banner row collects each banner's picture URL in order and hands the list to a
        // looping pager.
        if (holder instanceof ViewHolder_brand) {
            List<String> list = new ArrayList<>();
            for (int i=0; i<entity.getBanner().size(); i++){
                list.add(entity.getBanner().get(i).getPicinfo().getPicurl());
            }
            UltraViewPager ultraViewPager = holder.itemView.findViewById(R.id.ultra_viewpager);
            ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            UltraPagerAdapter adapter = new UltraPagerAdapter(false, context, list);
            ultraViewPager.setAdapter(adapter);
            //在代码设置多屏幕
            ultraViewPager.setMultiScreen(0.8f);
            ultraViewPager.setItemRatio(1.0d);
            ultraViewPager.setRatio(2.0f);
            // Auto scroll interval in milliseconds, so pages advance every 3 seconds.
            ultraViewPager.setAutoScroll(3000);
            // 设置宽度后要用负数的margin值控制两边图片的显示范围
            double ratio = 0.8;
            // Width share left over by the 0.8 pages. On a 1080-pixel-wide screen x is 216, and
            // the margin becomes -(216 + 40) = -256 pixels.
            float x = (float) (context.getResources().getDisplayMetrics().widthPixels * (1 - ratio));
            ultraViewPager.getViewPager().setPageMargin(-1 * ((int) x + 40));
            // 设置翻页缩放效果
            ultraViewPager.setPageTransformer(false, new UltraScaleTransformer());



        }
        else if (holder instanceof ViewHolder_tip){
            // The notice row feeds every notice title to the scrolling text view and starts it;
            // each tap opens the notice currently on screen.
            final ScrollTextView marqueeText = holder.itemView.findViewById(R.id.tx_hot_tip);
            List<String> list = new ArrayList<>();
            for (int i=0; i<entity.getGonggao().size(); i++){
                list.add(entity.getGonggao().get(i).getTitlel());
            }
            marqueeText.setList(list);
            marqueeText.startScroll();
            marqueeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getGonggao() != null && entity.getGonggao().size()>0){
                        Intent intent = new Intent(context, WebviewActivity.class);
                        // The scroller's current index. An index equal to the list size maps back
                        // to the first notice, and a larger one leaves id and weburl unset while
                        // type is still sent.
                        int position = marqueeText.getPosition();
                        if (position<entity.getGonggao().size()){
                            intent.putExtra("id", entity.getGonggao().get(position).getId());
                            intent.putExtra("weburl", entity.getGonggao().get(position).getUrl());
                        }
                        else if (position == entity.getGonggao().size()){
                            intent.putExtra("id", entity.getGonggao().get(0).getId());
                            intent.putExtra("weburl", entity.getGonggao().get(0).getUrl());
                        }
                        // Every web page opened from this adapter carries type "news" along with
                        // its id and weburl extras.
                        intent.putExtra("type", "news");
                        context.startActivity(intent);
                    }
                }
            });
        }
        else if (holder instanceof ViewHolder_newstip){
            // Tapping the news header's "more" area opens the full news list with type "news".
            RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.rl_news_more);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,NewsListActivity.class);
                    intent.putExtra("type", "news");
                    context.startActivity(intent);
                }
            });

        }
        else if (holder instanceof ViewHolder_news){
            // Copies the news items into a new list for a vertical nested list inside this row.
            RecyclerView news_recyclerview = holder.itemView.findViewById(R.id.rv_news);
            List<MainEntity.Banner> lists = new ArrayList<>();
            for (int i=0; i<entity.getNews().size(); i++){
                lists.add(entity.getNews().get(i));
            }
            Adapter_Main_News adapter_main_news = new Adapter_Main_News(context, lists);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            news_recyclerview.setLayoutManager(linearLayoutManager);
            news_recyclerview.setHasFixedSize(false);
            news_recyclerview.setAdapter(adapter_main_news);

        }
        else if (holder instanceof ViewHolder_teachertip){

        }
        else if (holder instanceof ViewHolder_teacher){
            // Same nested RecyclerView id as the news row, but laid out horizontally with teacher
            // items.
            RecyclerView news_recyclerview = holder.itemView.findViewById(R.id.rv_news);
            List<MainEntity.laoshi> lists = new ArrayList<>();
            for (int i=0; i<entity.getLaoshi().size(); i++){
                lists.add(entity.getLaoshi().get(i));
            }
            Adapter_Main_Teacher adapter_main_teacher = new Adapter_Main_Teacher(context, lists);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            news_recyclerview.setLayoutManager(linearLayoutManager);
            news_recyclerview.setHasFixedSize(false);
            news_recyclerview.setAdapter(adapter_main_teacher);
        }
        else if (holder instanceof ViewHolder_schooltips){
            // The school header's text opens the school introduction page, using the same id and
            // URL extras as the school row below.
            TextView textView = holder.itemView.findViewById(R.id.textView10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("id", entity.getJieshao().getId());
                    intent.putExtra("weburl", entity.getJieshao().getUrl());
                    intent.putExtra("type", "news");
                    context.startActivity(intent);
                }
            });
        }
        else if (holder instanceof ViewHolder_school){

            ImageView imageView = holder.itemView.findViewById(R.id.img_school);
            TextView jieshao = holder.itemView.findViewById(R.id.tx_content);
            // A null summary leaves whatever text the view already holds.
            if (entity.getJieshao().getMinicontent() != null){
                jieshao.setText(entity.getJieshao().getMinicontent());

            }
            // The image load runs only while the activity is alive, because Glide refuses loads
            // for a destroyed activity. The RequestOptions built here are not applied to this
            // load.
            if (!CommenUtils.isDestroy((Activity) context)) {
                RequestOptions options = RequestOptions
                        .bitmapTransform(new RoundedCorners(15));
                Glide.with(context)
                        .load(entity.getJieshao().getPicinfo().getPicurl())
                        .into(imageView);
            }

            // Both the picture and the summary text open the same introduction page.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("id", entity.getJieshao().getId());
                    intent.putExtra("weburl", entity.getJieshao().getUrl());
                    intent.putExtra("type", "news");
                    context.startActivity(intent);
                }
            });

            jieshao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("id", entity.getJieshao().getId());
                    intent.putExtra("weburl", entity.getJieshao().getUrl());
                    intent.putExtra("type", "news");
                    context.startActivity(intent);
                }
            });

        }
        else if (holder instanceof ViewHolder_classestip){
            // The offline course header shows the first course as a featured card. A tap on the
            // header posts an event instead of opening a page.
            RelativeLayout tiprelativeayout = holder.itemView.findViewById(R.id.rl_kechengtip);
            // With no courses, the card views keep their layout defaults and only the header click
            // is wired.
            if (entity.getXianxia().size()>0){
                final MainEntity.XianxiaEntity bean = entity.getXianxia().get(0);
                final TextView tx_title = holder.itemView.findViewById(R.id.tx_title);
                final TextView tx_shiyong = holder.itemView.findViewById(R.id.tx_shiyong);
                final TextView tx_buyp = holder.itemView.findViewById(R.id.tx_buyp);
                final TextView tx_pricetip = holder.itemView.findViewById(R.id.tx_pricetip);
                final TextView tx_pricetip_b = holder.itemView.findViewById(R.id.tx_pricetip_b);
                final TextView tv_mianf = holder.itemView.findViewById(R.id.tv_mianf);
                TextView tx_tip = holder.itemView.findViewById(R.id.tx_tip);
                RelativeLayout rl_class = holder.itemView.findViewById(R.id.rl_class);
                tx_tip.setText(bean.getStatusname());
                // An empty price hides the price text. A null price skips both this and the block
                // below, leaving the views as they are.
                if (bean.getKprice() !=null && bean.getKprice().length() ==0){
                    tx_pricetip.setVisibility(View.INVISIBLE);
                }
                ImageView imageView = holder.itemView.findViewById(R.id.img_head);
                RequestOptions options = RequestOptions
                        .bitmapTransform(new RoundedCorners(15));
                Glide.with(context)
                        .load(bean.getPicinfo().getPicurl())
                        .apply(options)
                        .into(imageView);

                tx_title.setText(bean.getName());
                // The label reads "suitable for" in the app's language, followed by the course
                // audience, and the buyer count is suffixed with the person unit.
                tx_shiyong.setText("适用对象："+bean.getShiyong());
                tx_buyp.setText(bean.getNums()+"人");
                // A numeric price of zero, such as "0" or "0.00", shows "0" with the free label
                // and hides the second price view. Any other number, such as "99", shows "￥99". A
                // non-numeric string makes Float.valueOf throw NumberFormatException.
                if (bean.getKprice()!=null && bean.getKprice().length() > 0){
                    if (Float.valueOf(bean.getKprice()) == 0f){
                        tx_pricetip.setText("0");
                        tv_mianf.setVisibility(View.VISIBLE);
                        tx_pricetip_b.setVisibility(View.GONE);
                    }
                    else{
                        tv_mianf.setVisibility(View.GONE);
                        tx_pricetip_b.setVisibility(View.VISIBLE);
                        tx_pricetip.setText("￥"+bean.getKprice());
                    }
                }

                // Opens course details with the course id, its type and the fixed pay type
                // "kecheng".
                rl_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ClassesInfoActivity.class);
                        intent.putExtra("kid", bean.getKid());
                        intent.putExtra("type", bean.getType());
                        intent.putExtra("paytype", "kecheng");
                        context.startActivity(intent);
                    }
                });
            }

            tiprelativeayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts a named message on the default EventBus with an empty second value,
                    // for any subscriber to switch pages; this adapter has no subscriber.
                    EventBus.getDefault().post(new EventBusEntity("choose_kechengpage",""));
                }
            });

        }
        else if (holder instanceof ViewHolder_classes){
            // Starts at index 1 because index 0 is already the featured card in the header row.
            // With 5 courses, the grid gets 4 items in 2 columns, which makes 2 rows.
            RecyclerView news_recyclerview = holder.itemView.findViewById(R.id.rv_news);
            List<MainEntity.XianxiaEntity> lists = new ArrayList<>();
            for (int i=1; i<entity.getXianxia().size(); i++){
                lists.add(entity.getXianxia().get(i));
            }
            Adapter_Main_Kecheng adapter_main_kecheng = new Adapter_Main_Kecheng(context, lists);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);

            news_recyclerview.setLayoutManager(gridLayoutManager);
            news_recyclerview.setHasFixedSize(false);
            news_recyclerview.setAdapter(adapter_main_kecheng);
            // A rebound row keeps its grid's decoration, so it is added only once.
            if (news_recyclerview.getItemDecorationCount() == 0)
                news_recyclerview.addItemDecoration(new SpaceItemDecoration(0,20));
        }
        else if (holder instanceof ViewHolder_onlineclasstip){
            // The online course header repeats the offline header logic over the zaixian list, but
            // its header area uses the rl_jiazhangtip id and posts a different message name.
            RelativeLayout tiprelativeayout = holder.itemView.findViewById(R.id.rl_jiazhangtip);
            if (entity.getZaixian().size()>0){
                final MainEntity.XianxiaEntity bean = entity.getZaixian().get(0);
                final TextView tx_title = holder.itemView.findViewById(R.id.tx_title);
                final TextView tx_shiyong = holder.itemView.findViewById(R.id.tx_shiyong);
                final TextView tx_buyp = holder.itemView.findViewById(R.id.tx_buyp);
                final TextView tx_pricetip = holder.itemView.findViewById(R.id.tx_pricetip);
                final TextView tx_pricetip_b = holder.itemView.findViewById(R.id.tx_pricetip_b);
                final TextView tv_mianf = holder.itemView.findViewById(R.id.tv_mianf);
                TextView tx_tip = holder.itemView.findViewById(R.id.tx_tip);
                RelativeLayout rl_class = holder.itemView.findViewById(R.id.rl_class);
                tx_tip.setText(bean.getStatusname());
                // Same price rules as the offline card: empty hides, zero shows the free label,
                // other numbers get the ￥ prefix.
                if (bean.getKprice() !=null && bean.getKprice().length() ==0){
                    tx_pricetip.setVisibility(View.INVISIBLE);
                }
                ImageView imageView = holder.itemView.findViewById(R.id.img_head);
                RequestOptions options = RequestOptions
                        .bitmapTransform(new RoundedCorners(15));
                Glide.with(context)
                        .load(bean.getPicinfo().getPicurl())
                        .apply(options)
                        .into(imageView);

                tx_title.setText(bean.getName());
                tx_shiyong.setText("适用对象："+bean.getShiyong());
                tx_buyp.setText(bean.getNums()+"人");
                if (bean.getKprice()!=null && bean.getKprice().length() > 0){
                    if (Float.valueOf(bean.getKprice()) == 0f){
                        tx_pricetip.setText("0");
                        tv_mianf.setVisibility(View.VISIBLE);
                        tx_pricetip_b.setVisibility(View.GONE);
                    }
                    else{
                        tv_mianf.setVisibility(View.GONE);
                        tx_pricetip_b.setVisibility(View.VISIBLE);
                        tx_pricetip.setText("￥"+bean.getKprice());
                    }
                }

                rl_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ClassesInfoActivity.class);
                        intent.putExtra("kid", bean.getKid());
                        intent.putExtra("type", bean.getType());
                        intent.putExtra("paytype", "kecheng");
                        context.startActivity(intent);
                    }
                });
            }
            tiprelativeayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Distinct message name so a subscriber can tell this header apart from the
                    // offline course header.
                    EventBus.getDefault().post(new EventBusEntity("choose_kechengpage2",""));
                }
            });

        }
        else if (holder instanceof ViewHolder_onlineclass){
            // Skips index 0 for the same reason as the offline grid, since the header card already
            // shows it.
            RecyclerView news_recyclerview = holder.itemView.findViewById(R.id.rv_news);
            List<MainEntity.XianxiaEntity> lists = new ArrayList<>();
            for (int i=1; i<entity.getZaixian().size(); i++){
                lists.add(entity.getZaixian().get(i));
            }
            Adapter_Main_Kecheng adapter_main_kecheng = new Adapter_Main_Kecheng(context, lists);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);

            news_recyclerview.setLayoutManager(gridLayoutManager);
            news_recyclerview.setHasFixedSize(false);
            news_recyclerview.setAdapter(adapter_main_kecheng);
            // A rebound row keeps its grid's decoration, so it is added only once.
            if (news_recyclerview.getItemDecorationCount() == 0)
                news_recyclerview.addItemDecoration(new SpaceItemDecoration(0,20));
        }
        else if (holder instanceof ViewHolder_parenttips){
            // In the parent header, both this text and the header layout below post the same
            // message.
            TextView textView = holder.itemView.findViewById(R.id.textView10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventBusEntity("choose_jiazhangpage",""));

                }
            });
            // Fills the featured parent course card from the first jiazhang item, with the same
            // price and click rules as the other course headers.
            if (entity.getJiazhang().size()>0){
                final MainEntity.XianxiaEntity bean = entity.getJiazhang().get(0);
                final TextView tx_title = holder.itemView.findViewById(R.id.tx_title);
                final TextView tx_shiyong = holder.itemView.findViewById(R.id.tx_shiyong);
                final TextView tx_buyp = holder.itemView.findViewById(R.id.tx_buyp);
                final TextView tx_pricetip = holder.itemView.findViewById(R.id.tx_pricetip);
                final TextView tx_pricetip_b = holder.itemView.findViewById(R.id.tx_pricetip_b);
                final TextView tv_mianf = holder.itemView.findViewById(R.id.tv_mianf);
                TextView tx_tip = holder.itemView.findViewById(R.id.tx_tip);
                RelativeLayout rl_class = holder.itemView.findViewById(R.id.rl_class);
                tx_tip.setText(bean.getStatusname());
                if (bean.getKprice() !=null && bean.getKprice().length() ==0){
                    tx_pricetip.setVisibility(View.INVISIBLE);
                }
                ImageView imageView = holder.itemView.findViewById(R.id.img_head);
                RequestOptions options = RequestOptions
                        .bitmapTransform(new RoundedCorners(15));
                Glide.with(context)
                        .load(bean.getPicinfo().getPicurl())
                        .apply(options)
                        .into(imageView);

                tx_title.setText(bean.getName());
                tx_shiyong.setText("适用对象："+bean.getShiyong());
                tx_buyp.setText(bean.getNums()+"人");
                // Zero price shows the free label, and a nonzero price shows the ￥ prefix, as in
                // the other course cards.
                if (bean.getKprice()!=null && bean.getKprice().length() > 0){
                    if (Float.valueOf(bean.getKprice()) == 0f){
                        tx_pricetip.setText("0");
                        tv_mianf.setVisibility(View.VISIBLE);
                        tx_pricetip_b.setVisibility(View.GONE);
                    }
                    else{
                        tv_mianf.setVisibility(View.GONE);
                        tx_pricetip_b.setVisibility(View.VISIBLE);
                        tx_pricetip.setText("￥"+bean.getKprice());
                    }
                }

                rl_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ClassesInfoActivity.class);
                        intent.putExtra("kid", bean.getKid());
                        intent.putExtra("type", bean.getType());
                        intent.putExtra("paytype", "kecheng");
                        context.startActivity(intent);
                    }
                });
            }

            // Looked up after the card so the header tap is wired even when the parent course list
            // is empty.
            RelativeLayout tiprelativeayout = holder.itemView.findViewById(R.id.rl_jiazhangtip);

            tiprelativeayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventBusEntity("choose_jiazhangpage",""));
                }
            });
        }
        else if (holder instanceof ViewHolder_parentclasses){
            // Only this grid row checks entity and the jiazhang list for null. When either is
            // null, the nested RecyclerView keeps whatever layout manager and adapter it already
            // had.
            RecyclerView news_recyclerview = holder.itemView.findViewById(R.id.rv_news);
            List<MainEntity.XianxiaEntity> lists = new ArrayList<>();
            if (entity != null && entity.getJiazhang() != null){
                // Index 0 is the featured card in the parent header row, so the grid starts at 1.
                for (int i=1; i<entity.getJiazhang().size(); i++){
                    lists.add(entity.getJiazhang().get(i));
                }
                Adapter_Main_ParentKecheng adapter_main_parentKecheng = new Adapter_Main_ParentKecheng(context, lists);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);

                news_recyclerview.setLayoutManager(gridLayoutManager);
                news_recyclerview.setHasFixedSize(false);
                news_recyclerview.setAdapter(adapter_main_parentKecheng);
                // As with the other grids, the spacing decoration is added only when none exists,
                // since a rebound row keeps it.
                if (news_recyclerview.getItemDecorationCount() == 0)
                    news_recyclerview.addItemDecoration(new SpaceItemDecoration(0,20));
            }

        }

    }

    /**
     * Reports one row for an empty list so the error or empty placeholder chosen by
     * getItemViewType is displayed.
     */
    @Override
    public int getItemCount() {
        if (typeList.size() ==0){
            return 1;
        }
        return typeList.size();
    }

    /**
     * The holder classes only wrap their item view and hold no fields. Each exists so
     * onBindViewHolder can tell the rows apart with instanceof, and all view lookups happen during
     * binding.
     */
    class ViewHolder_brand extends RecyclerView.ViewHolder {

        public ViewHolder_brand(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_tip extends RecyclerView.ViewHolder {

        public ViewHolder_tip(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_newstip extends RecyclerView.ViewHolder {

        public ViewHolder_newstip(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_news extends RecyclerView.ViewHolder {

        public ViewHolder_news(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_teachertip extends RecyclerView.ViewHolder {

        public ViewHolder_teachertip(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_teacher extends RecyclerView.ViewHolder {

        public ViewHolder_teacher(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_schooltips extends RecyclerView.ViewHolder {

        public ViewHolder_schooltips(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_school extends RecyclerView.ViewHolder {

        public ViewHolder_school(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_classestip extends RecyclerView.ViewHolder {

        public ViewHolder_classestip(View itemView) {
            super(itemView);
        }

    }
    /**
     * The grid holders for offline, parent and online courses are separate classes even though
     * they share a layout, because each binds a different entity list.
     */
    class ViewHolder_classes extends RecyclerView.ViewHolder {
        public ViewHolder_classes(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder_parenttips extends RecyclerView.ViewHolder {
        public ViewHolder_parenttips(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_parentclasses extends RecyclerView.ViewHolder {
        public ViewHolder_parentclasses(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder_onlineclasstip extends RecyclerView.ViewHolder {

        public ViewHolder_onlineclasstip(View itemView) {
            super(itemView);
        }

    }
    class ViewHolder_onlineclass extends RecyclerView.ViewHolder {
        public ViewHolder_onlineclass(View itemView) {
            super(itemView);
        }
    }

    //空视图
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    //网络错误
    class NET_ERROR_ViewHolder extends RecyclerView.ViewHolder {
        public NET_ERROR_ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
