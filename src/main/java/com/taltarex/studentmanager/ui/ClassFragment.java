/*
 * Shows one course list whose behaviour depends on the "category" argument: "live" pages through
 * live classes, and any other value loads a horizontal category strip and then pages through
 * classes filtered by the chosen category id. The fields page, cId, category and isLastPage are
 * shared by the refresh and load-more listener and by the response callbacks, which move page back
 * when a request fails. Views and adapters must exist from onCreateView before onSupportVisible
 * runs. Tapping a live class runs a chain of calls: password check, user sign, TICManager login,
 * saving live user info, and then opening LiveRoom.
 */
package com.taltarex.studentmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.imui.chatinput.emoji.EmoticonsKeyboardUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.hawk.Hawk;
import com.taltarex.studentmanager.Activity.LoginActivity;
import com.taltarex.studentmanager.Adapter.CategoryAdapter;
import com.taltarex.studentmanager.Adapter.ClassAdapter;
import com.taltarex.studentmanager.Adapter.LiveClassAdapter;
import com.taltarex.studentmanager.BasicFragment;
import com.taltarex.studentmanager.Bean.KechengListBean;
import com.taltarex.studentmanager.Dialog.CheckPwdDialog;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.Entity.UserEntity;
import com.taltarex.studentmanager.MyApplication;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.GridSpacingItemDecoration;
import com.taltarex.studentmanager.http.HttpHandler;
import com.taltarex.studentmanager.http.IHttpService;
import com.taltarex.studentmanager.live.LiveRoom;
import com.taltarex.studentmanager.live.entity.UserSignEntity;
import com.taltarex.studentmanager.live.tic.TICManager;
import com.taltarex.studentmanager.vo.BasicEntity;
import com.taltarex.studentmanager.vo.CategoryEntity;
import com.taltarex.studentmanager.vo.LiveClassEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BasicFragment {
    private View rootView;
    private RecyclerView rvCategory;
    private XRecyclerView class_list;
    private CategoryAdapter categoryAdapter;
    /**
     * The 1-based number of the last page asked for. onLoadMore raises it before the request, and
     * a refused or failed request lowers it again.
     */
    private int page = 1;
    /**
     * The category id sent with every list request. It is "0" at first, "" in live mode, and set
     * by a category tap. The non-live path never resets it, so a tapped category is kept across
     * visits.
     */
    private String cId = "0";
    /**
     * Read from the arguments on each visit. "live" selects live mode, and the value is also sent
     * to getCategory and getClassList.
     */
    private String category;
    private ClassAdapter classAdapter;
    private LiveClassAdapter liveClassAdapter;
    /**
     * Live rows are cleared and appended here in place, and then liveClassAdapter, which was built
     * from this list, is notified.
     */
    List<LiveClassEntity> liveClassEntityList = new ArrayList<>();
    List<ClassesEntity> classesEntityList = new ArrayList<>();
    /**
     * Built once in onCreateView. It carries the live class whose password is typed, and its
     * callback passes both to checkPassword.
     */
    private CheckPwdDialog checkPwdDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the views only on the first call. Later calls return the same root, so the
        // adapters, lists and dialog outlive the view being detached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_class_list, container, false);
            rvCategory = rootView.findViewById(R.id.category_list);
            class_list = rootView.findViewById(R.id.class_list);
            class_list.setLayoutManager(new LinearLayoutManager(_mActivity));
            checkPwdDialog = new CheckPwdDialog(_mActivity, new CheckPwdDialog.onClickListenerCheckPassWord() {
                @Override
                public void onClick(String pwd, LiveClassEntity liveClassEntity) {
                    checkPassword(pwd, liveClassEntity);
                }
            });
            liveClassAdapter = new LiveClassAdapter(_mActivity, liveClassEntityList);
            classAdapter = new ClassAdapter(_mActivity, classesEntityList);
            categoryAdapter = new CategoryAdapter(R.layout.item_class_record, new ArrayList<CategoryEntity>());
            // The class adapter is shown first; live mode swaps liveClassAdapter in during
            // onSupportVisible.
            class_list.setAdapter(classAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCategory.setLayoutManager(layoutManager);
            rvCategory.setAdapter(categoryAdapter);
        }
        return rootView;
    }

    /**
     * Step one of joining a live class. The password is sent with the class kid, and an empty pwd
     * is used for classes without one. Only errcode 200 leads to fetching the user sign and then
     * to Login. Any other code shows the server content. A network error from checkPwd does
     * nothing, and one from getUserSign is only logged.
     */
    private void checkPassword(String pwd, LiveClassEntity liveClassEntity) {
        IHttpService.getInstance().checkPwd(pwd, liveClassEntity.getKid(), new HttpHandler() {
            @Override
            public void requestSuccess(String result) {
                // Only errcode and content are read, so the String data type is never used.
                final BasicEntity entity = JSONObject.parseObject(result, new TypeReference<BasicEntity<String>>() {
                });
                if (entity.getErrcode() == 200) {
                    IHttpService.getInstance().getUserSign(liveClassEntity.getKid(), new HttpHandler() {
                        @Override
                        public void requestSuccess(String result) {
                            BasicEntity signEntity = JSONObject.parseObject(result, new TypeReference<BasicEntity<UserSignEntity>>() {
                            });
                            if (signEntity.getErrcode() == 200) {
                                // The cast holds because the response was parsed with a
                                // UserSignEntity TypeReference.
                                Login((UserSignEntity) signEntity.getData(), liveClassEntity);
                            } else {
                                ToastUtils.show(signEntity.getContent());
                            }
                        }

                        @Override
                        public void requestError(String result) {
                            Log.e("cyp", "checkPassword: " + result);
                        }
                    });
                } else {
                    ToastUtils.show(entity.getContent());
                }
            }

            @Override
            public void requestError(String result) {

            }
        });
    }

    /**
     * Logs the stored user into TICManager with the sign's apptoken. Only after that succeeds and
     * saveLiveUserInfo succeeds does it open LiveRoom and close the dialog. It reads "user_info"
     * without a null check and relies on the live item click having found it present.
     */
    private void Login(UserSignEntity signEntity, LiveClassEntity liveClassEntity) {
        UserEntity userEntity = Hawk.get("user_info");
        ((MyApplication) _mActivity.getApplication()).getTICManager().login(userEntity.getUid(),
                signEntity.getApptoken(), new TICManager.TICCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        IHttpService.getInstance().saveLiveUserInfo(liveClassEntity.getKid(), new HttpHandler() {
                            @Override
                            public void requestSuccess(String result) {
                                Log.d("cyp", "保存用户成功: " + result);
                                Intent intent = new Intent(_mActivity, LiveRoom.class);
                                intent.putExtra("roomId", signEntity.getRoomid());
                                intent.putExtra("kid", liveClassEntity.getKid());
                                intent.putExtra("title", liveClassEntity.getName());
                                // If LiveRoom is already on top of the task, that instance
                                // receives the intent instead of a new one being stacked.
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("teacherId", liveClassEntity.getLuid());
                                startActivity(intent);
                                checkPwdDialog.dismiss();
                            }

                            @Override
                            public void requestError(String result) {
                                Log.e("cyp", "Login: " + result);
                            }
                        });
                    }

                    @Override
                    public void onError(String module, int code, String msg) {
                        // Shows the TIC module's error code and message so a failed login is
                        // visible to the user.
                        ToastUtils.show("进入房间失败, err:" + code + "  msg: " + msg);
                    }
                });
    }


    /**
     * Runs every time the fragment becomes visible, so each step must be safe to repeat. Data is
     * requested again on every visit, from the first page, which replaces the rows shown.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Needs an arguments bundle. The category is read again on each visit, so the listener
        // below always uses the current value.
        category = getArguments().getString("category");
        Log.d("cyp", "onSupportVisible: " + category);
        page = 1;
        if (!TextUtils.equals("live", category)) {
            getCategory();
            // This runs on every visit, so the check keeps the 10dp spacing from being added more
            // than once.
            if (class_list.getItemDecorationCount() == 0)
                class_list.addItemDecoration(new GridSpacingItemDecoration(1, EmoticonsKeyboardUtils.dip2px(_mActivity, 10), true));
        } else {
            if (liveClassAdapter != null)
                class_list.swapAdapter(liveClassAdapter, true);
            if (class_list.getItemDecorationCount() == 0)
                class_list.addItemDecoration(new GridSpacingItemDecoration(1, EmoticonsKeyboardUtils.dip2px(_mActivity, 10), true));
            // Live mode installs a fresh vertical layout manager on every visit.
            class_list.setLayoutManager(new LinearLayoutManager(_mActivity));
            // Live lists are requested with an empty category id.
            cId = "";
            getLiveClass(page, cId);
        }
        // A new listener replaces the old one on each visit. It reads page, category and cId from
        // the fields when it fires, not when it is made.
        class_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1, and the page-1 handling in both loaders
                // replaces the rows and clears isLastPage.
                page = 1;
                if (TextUtils.equals("live", category)) {
                    getLiveClass(page, cId);
                } else {
                    getClassList(page, cId);
                }
            }

            @Override
            public void onLoadMore() {
                // isLastPage is set by getClassList and getLiveClass. Once it is true, the footer
                // is just stopped until a refresh resets paging.
                if (!isLastPage) {
                    page++;
                    if (TextUtils.equals("live", category)) {
                        getLiveClass(page, cId);
                    } else {
                        getClassList(page, cId);
                    }
                } else {
                    class_list.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Shared by both modes. It is package-private and changed only by the two loaders' success
     * handlers.
     */
    boolean isLastPage = false;

    /**
     * Fills the category strip and only then loads the class list, so if this request fails or
     * throws, no classes are loaded. Exceptions and error responses are dropped silently.
     */
    private void getCategory() {
        IHttpService.getInstance().getCategory(category, new HttpHandler() {
            @Override
            public void requestSuccess(String result) {
                try {
                    final BasicEntity<List<CategoryEntity>> entity = JSONObject.parseObject(result,
                            new TypeReference<BasicEntity<List<CategoryEntity>>>() {
                            });
                    if (entity.getErrcode() == 200) {
                        categoryAdapter.setNewData(entity.getData());
                        // Uses the field page, which onSupportVisible has just set to 1, so this
                        // first load replaces the rows.
                        getClassList(page, cId);
                        // The listener captures this response's entity, so taps look up ids in the
                        // categories from the latest load.
                        categoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                categoryAdapter.setPosition(position);
                                // For example, tapping position 2 sets cId to the third category's
                                // cid and then reloads page 1 of that category, which replaces the
                                // rows shown.
                                cId = entity.getData().get(position).getCid();
                                page = 1;
                                getClassList(page, cId);
                            }
                        });
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void requestError(String result) {

            }
        });
    }

    /**
     * The page parameter shadows the field. Inside the callback, page is the page that was
     * requested, and ClassFragment.this.page is the field that onLoadMore moves.
     */
    private void getLiveClass(int page, String cid) {
        IHttpService.getInstance().getLiveClass(page, cid, new HttpHandler() {
            @Override
            public void requestSuccess(String result) {
                final BasicEntity<List<LiveClassEntity>> entity = JSONObject.parseObject(result, new TypeReference<BasicEntity<List<LiveClassEntity>>>() {
                });
                // Both spinners are stopped whichever one started the request.
                class_list.loadMoreComplete();
                class_list.refreshComplete();
                // Page 1 replaces the live list. Later pages append, and an empty later page marks
                // the end.
                if (entity.getErrcode() == 200 && entity.getData() != null) {
                    if (page == 1) {
                        liveClassEntityList.clear();
                    }
                    // For example, an empty page 1 leaves isLastPage false, an empty page 3 sets
                    // it true, and page 2 with five rows sets it false.
                    isLastPage = page > 1 && entity.getData().isEmpty();
                    liveClassEntityList.addAll(entity.getData());
                    liveClassAdapter.notifyDataSetChanged();
                    // Set again after each successful load. It reads liveClassEntityList when
                    // tapped, so positions match the rows shown at that moment.
                    liveClassAdapter.setOnItemClickListener(new LiveClassAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            UserEntity entity = Hawk.get("user_info");
                            if (entity != null) {
                                checkPwdDialog.setLiveClassEntity(liveClassEntityList.get(position));
                                // Only "1" needs a typed password. Any other value goes straight
                                // to checkPassword with an empty string.
                                if (liveClassEntityList.get(position).getIspassword().equals("1")) {
                                    // Keeps repeated taps from showing the dialog over itself.
                                    if (!checkPwdDialog.isShowing())
                                        checkPwdDialog.show();
                                } else {
                                    checkPassword("", liveClassEntityList.get(position));
                                }
                            } else {
                                // With no stored user, a tap opens the login screen instead of
                                // joining.
                                Intent intent = new Intent(_mActivity, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                } else if (ClassFragment.this.page > 1) {
                    // A refused load-more gives its page back, so the next one asks for it again.
                    ClassFragment.this.page--;
                }
            }

            @Override
            public void requestError(String result) {
                // Failed loads also stop both spinners so the list does not stay in a loading
                // state.
                class_list.loadMoreComplete();
                class_list.refreshComplete();
                // For example, if load-more raised page to 3 and the request failed, page goes
                // back to 2, and the next load-more asks for 3 again. Page 1 is never lowered.
                if (ClassFragment.this.page > 1) {
                    ClassFragment.this.page--;
                }
            }
        });
    }

    /**
     * Also sends category. As in getLiveClass, page here is the requested page and not the field.
     */
    private void getClassList(int page, String cid) {
        IHttpService.getInstance().getClassList(page, cid, category, new HttpHandler() {
            @Override
            public void requestSuccess(String result) {
                // Parsed straight into KechengListBean, and its errcode decides whether rows
                // change.
                KechengListBean entity = JSONObject.parseObject(result, KechengListBean.class);
                class_list.loadMoreComplete();
                class_list.refreshComplete();
                if (entity.getErrcode() == 200) {
                    // Page 1 always replaces the rows, even if it is empty, and reopens paging.
                    if (page == 1) {
                        classesEntityList.clear();
                        classesEntityList.addAll(entity.getData());
                        classAdapter.notifyDataSetChanged();
                        isLastPage = false;
                    } else {
                        // For example, if page 4 comes back empty, the rows stay and isLastPage
                        // turns true. The field page stays at 4, and later load-more calls only
                        // stop the footer until a refresh.
                        if (entity.getData().size() > 0) {
                            classesEntityList.addAll(entity.getData());
                            classAdapter.notifyDataSetChanged();
                            isLastPage = false;
                        } else {
                            isLastPage = true;
                        }


                    }

                } else if (ClassFragment.this.page > 1) {
                    // A refused load-more gives its page back, so the next one asks for it again.
                    ClassFragment.this.page--;
                }
            }

            @Override
            public void requestError(String result) {
                class_list.loadMoreComplete();
                class_list.refreshComplete();
                // A failed load-more returns its page number here, the same way getLiveClass does,
                // so the next attempt asks for the same page again.
                if (ClassFragment.this.page > 1) {
                    ClassFragment.this.page--;
                }
            }
        });
    }
}
