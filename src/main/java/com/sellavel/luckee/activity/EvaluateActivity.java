/*
 * Collects a product review for one order: a rating picked from four tappable labels, the review
 * text, and photos capped at six by the picker count, then posts them in one request to the
 * evaluate endpoint. imagePaths holds the original photos shown in the grid plus a trailing
 * add-tile marker, while compressPaths holds their compressed copies in the same order without the
 * marker. The photo selection, long-press delete and upload steps all rely on that pairing. The
 * rating is kept in pl, which the label taps set. A reply of "1" triggers an order-update
 * broadcast and opens the success screen.
 */
package com.sellavel.luckee.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.adapter.MyPublicTaskRecycleAdapter;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BitnapUtils;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.UserPermissionUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.Confirg;
import com.sellavel.luckee.view.ShowImageDetail;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener, View.OnLongClickListener {


    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.jion_recyclerView)
    RecyclerView jion_recyclerView;
    @BindView(R.id.tv_good )
    TextView tv_good;
    @BindView(R.id.tv_middle )
    TextView tv_middle;
    @BindView(R.id.tv_bad )
    TextView tv_bad;
    @BindView(R.id.tv_youtu )
    TextView tv_youtu;
    @BindView(R.id.et_content )
    EditText et_content ;
    @BindView(R.id.img_goods)
    CircleImageView img_goods ;

    /**
     * orderId and logo come from the launching intent; orderId is sent with the review and logo is
     * loaded into img_goods.
     */
    private String orderId ,logo ;
    private MyPublicTaskRecycleAdapter mTaskImgAdapter; //上传图片 RecycleAdapter
    /**
     * Data source for the grid. After initData, the last element is the add-tile marker, and real
     * photo paths are inserted in front of it.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private List<Integer> imageRes = new ArrayList<>();
    private final int  FROM_ALBUM_CODE = 102;
    private String compressImageFilePath;// 压缩图片的保存目录
    /**
     * Compressed copies that are actually uploaded. Index i here matches index i in imagePaths,
     * because each pick appends here and inserts into imagePaths just before the marker.
     */
    private ArrayList<String> compressPaths =new ArrayList<>();
    /**
     * Snapshot of compressPaths.size() taken at submit time and used as the bound of the imgsN
     * loop.
     */
    private int size ;
    /**
     * Rating labels in the order good, middle, bad, youtu. changeColor's position argument indexes
     * this list, so the order must match the indices used in onClick.
     */
    private List<TextView> textViews =new ArrayList<>();
    /**
     * Rating code: 1, 2, 3 or 4 from the labels, starting at 5 before any tap. It is sent as the
     * "type" field.
     */
    private int pl = 5 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        logo = getIntent().getStringExtra("logo");
        actionbar.setData("商品评价", R.mipmap.ic_left_back,null,0,"发布",this);
        // The action bar is padded by the status-bar height only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // When offline, initData is skipped, so imagePaths stays empty with no add tile and no
        // compression directory path is set. initView still runs, so the views are wired either
        // way.
        if (!NetworkUtils.isNetworkAvailable(this)) {
           MyToast("网络不可用");
        }else{
            initData();
        }
        initView();
    }



    /**
     * Puts the add-tile marker into the grid list and makes sure the directory for compressed
     * copies exists on external storage. mkdirs also creates any missing parent folders.
     */
    private void initData() {
        // 最后一项是加号图片的占位
        imagePaths.add("2131558400");
        // 创建文件保存压缩图片
        compressImageFilePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/WorksComing/Compress/";
        File file = new File(compressImageFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    /**
     * Registers the rating labels in index order and builds a three-column grid over imageRes and
     * imagePaths, with this activity as the click and long-click handler. It then loads the
     * product logo.
     */
    private void initView() {
        textViews.add(tv_good);
        textViews.add(tv_middle);
        textViews.add(tv_bad);
        textViews.add(tv_youtu);
        tv_good.setOnClickListener(this);
        tv_middle.setOnClickListener(this);
        tv_bad.setOnClickListener(this);
        tv_youtu.setOnClickListener(this);
        jion_recyclerView.setLayoutManager(new GridLayoutManager(EvaluateActivity.this,3, GridLayoutManager.VERTICAL,false));
        jion_recyclerView.addItemDecoration(new MyDividerGridItemDecoration(this,10 ));
        mTaskImgAdapter = new MyPublicTaskRecycleAdapter(EvaluateActivity.this, imageRes, imagePaths, this, this);
        jion_recyclerView.setAdapter(mTaskImgAdapter);
        Glide.with(this)
                .load(logo)
                .into(img_goods);

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        if (pl == 4 ){
            MyToast("请选择评价类型");
        }else{
            UpFaNuTextData();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles both the rating labels and taps on grid items. Grid items carry their position
        // in a tag keyed by R.id.item_publishTask_image.
        switch (v.getId()){
            case R.id.tv_good:
                pl = 1 ;
                changeColor(0);
                break;
            case R.id.tv_middle:
                pl = 2 ;
                changeColor(1);
                break;
            case R.id.tv_bad:
                pl = 3 ;
                changeColor(2);
                break;
            case R.id.tv_youtu:
                pl = 4 ;
                changeColor(3);
                break;
            case R.id.item_publishTask_image: //用户选择图片
                UserPermissionUtils permissionUtils = new UserPermissionUtils(
                        this);
                // 选择图片需要读取存储和相机权限
                permissionUtils.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"};
                // When the permission helper's getVersion returns true, the tap is dropped here
                // before any picker or viewer opens.
                if (permissionUtils.getVersion())
                    return;
                Integer index = (Integer) v.getTag(R.id.item_publishTask_image);
                // Example: with two photos, imagePaths is [p0, p1, marker] with size 3, so only
                // index 2 opens the picker. It does so with max_select_count 7 - 3 = 4, keeping
                // the total at six.
                if (index == imagePaths.size() - 1) {//只有最后一个加号图标可以进入选择照片的窗口。
                    // A size of 7 means six photos plus the marker.
                    if (imagePaths.size() >= 7) {
                        Toast.makeText(this, "最多选择6张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);// 是否显示照相机
                    intent.putExtra("max_select_count", 7 - imagePaths.size());
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, FROM_ALBUM_CODE);

                } else {
                    // 集合最后多一个加号图片的地址，因此进入ShowImageDetail时，构建不含它的新集合。
                    ArrayList<String> temp = new ArrayList<String>();
                    temp.addAll(imagePaths);
                    // Dropping the last element removes the marker. Real photo indices are
                    // unchanged, so index still points at the tapped photo.
                    temp.remove(temp.get(temp.size() - 1));
                    Intent intent = new Intent(EvaluateActivity.this, ShowImageDetail.class);
                    intent.putStringArrayListExtra("paths", temp);
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
                break;
        }


    }

    /**
     * Gives the label at postions black text on the green circle background and resets every other
     * label to the default color and background.
     */
    public void changeColor(int postions){
        for (int i =0 ;i< textViews.size();i++){
            if (i == postions){
                textViews.get(i).setTextColor(getResources().getColor(R.color.black));
                textViews.get(i).setBackgroundResource(R.drawable.bg_circle_green);
            }else{
                textViews.get(i).setTextColor(getResources().getColor(R.color.text51));
                textViews.get(i).setBackgroundResource(R.drawable.bg_circle_comment);
            }
        }

    }

    /**
     * Asks for confirmation before deleting the long-pressed photo. Long-pressing the add tile
     * shows no dialog, and returning true consumes the long press either way.
     */
    @Override
    public boolean onLongClick(View v) {
        final Integer index = (Integer) v.getTag(R.id.item_publishTask_image);
        System.out.println("index:===" + index);
        AlertDialog.Builder dialog = new AlertDialog.Builder(EvaluateActivity.this);
        dialog.setMessage("是否确认删除？");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both lists are trimmed at the same index so the pairing of originals and
                // compressed copies stays aligned for upload.
                imagePaths.remove(imagePaths.get(index));
                compressPaths.remove(compressPaths.get(index));
                mTaskImgAdapter.notifyDataSetChanged();
            }
        });
        if (imagePaths.size() - 1 != index) {
            dialog.show();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the FROM_ALBUM_CODE request that carry data are handled.
        // Cancelled or unrelated results are ignored.
        if (resultCode == RESULT_OK && requestCode == FROM_ALBUM_CODE && data != null) {
            // Confirg.compressFile is recreated from Confirg.FilesPath if it no longer exists. The
            // compressed files themselves are written under compressImageFilePath.
            if (!Confirg.compressFile.exists()){
                Confirg.compressFile = new File(Confirg.FilesPath);
                Confirg.compressFile.mkdirs();
            }
            List<String> path = data.getStringArrayListExtra("select_result");
            System.out.println("========："+path.size());
            // Each chosen image is compressed into a JPEG named from the current timestamp, and
            // the returned path is appended to compressPaths. The original is inserted just before
            // the marker so the add tile stays last.
            if (imagePaths.size() < 7) {
                for (int i = 0; i < path.size(); i++) {
                    System.out.println("选中的路径："+path.get(i));
                    String s = BitnapUtils.compressImage(path.get(i), compressImageFilePath + Confirg.df.format(new Date()) + ".jpg", 40);
                    LogUtils.e("==f3imgcc==", "onActivityResult: ===compressImage==压缩图片路径==" + s);
                    compressPaths.add(s);
                    imagePaths.add(imagePaths.size() - 1, path.get(i));
                }
            } else {
                Toast.makeText(EvaluateActivity.this,"无法添加更多图片！",Toast.LENGTH_SHORT).show();
            }
            mTaskImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires non-empty review text, then shows the progress dialog and builds the request. The
     * request carries the token, one File per compressed photo, or imgs as an empty string when
     * there are none, plus content, type (pl) and orderId.
     */
    private void UpFaNuTextData() {
        if (et_content.getText().toString().equals("")){
            MyToast("请输入评价文字内容");

        }else{
            size = compressPaths.size();
            showSimpleDialog(false);
            Map<String,Object> map= new HashMap<>();
            String token=Prefer.getInstance().getToken();
            map.put("token", token);
            if (size > 0) {
                // 以key:"imgs"+(角标+1) 对应的value是图片File的格式提交图片，上传多张.
                for (int i = 0; i < size; i++) {
                    File file = new File(compressPaths.get(i));
                    map.put("imgs" + (i + 1), file);
                }
            } else {
                //不上传图片，服务器中图片路径为空.
                map.put("imgs", "");

            }
            map.put("content",et_content.getText().toString());
            map.put("type",pl);
            map.put("orderId",orderId);

            // Logs every request parameter, with the token value replaced by *** so it is not
            // written to the log.
            Set<String> keys = map.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    Object value = "token".equals(key) ? "***" : map.get(key);
                    Log.e("--发布参数--==" + key, value + "\n");
                }
            }
            XUtil.Post("https://api.example/Api/Api/Order_evaluateOrder", map, new MyCallBack<String>() {
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A network failure shows the exception message in a long toast.
                    Toast.makeText(EvaluateActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject jSONObject = new JSONObject(result);
                        Log.e("===发布=",jSONObject.toString());
                        // A re of "1" means the review was accepted: the broadcast notifies
                        // listeners of the order-update action and the success screen opens, while
                        // this screen stays on the back stack. A re of "-1" sends the user to
                        // GuideLoginActivity and closes this screen. Any other re shows the
                        // server's info text.
                        if ("1".equals(jSONObject.optString("re"))){
                            BroadCastReceiverUtil.sendBroadcast(EvaluateActivity.this, "com.leiapp.constants.update_action_order");

                            startActivity(new Intent(EvaluateActivity.this,EvaluateSuccressActivity.class));
                        }else if ("-1".equals(jSONObject.optString("re"))) {
                            ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                            startActivity(new Intent(EvaluateActivity.this, GuideLoginActivity.class));
                            finish();
                        } else {
                            ToastUtils.showToast(getBaseContext(), jSONObject.optString("info"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed as JSON is reported as a failed
                        // submission.
                        MyToast("评价提交失败");
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Closes the progress dialog opened in UpFaNuTextData before the post.
                    HideSimpleDialog();
                }
            });
        }


    }
}
