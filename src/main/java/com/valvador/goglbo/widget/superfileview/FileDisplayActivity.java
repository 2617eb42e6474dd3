/*
 * Shows one attached resume file as a pdf or word icon with its file name, lets the user open it
 * in another app, and, when no type extra is given, delete it through a server request.
 * setRootView reads the extras before the layout is set, and initView uses them to fill the views
 * and decide what is visible. The delete dialog sends a request whose tag comes back in
 * onHttpCallBack, which sets RESULT_OK and closes the page.
 */
package com.valvador.goglbo.widget.superfileview;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.utils.FileUtils;
import com.valvador.goglbo.widget.WgBackActionBar;

import lib.frame.module.http.HttpResult;
import lib.frame.view.dlg.DlgSys;

/**
 * 附件简历 (pdf / word): 显示文件名, 用其他应用打开, 删除 (同 PictureActivity)
 * extras: path (Serializable 地址), position, isCheck (3 审核不通过), checkReason, type ("resume" 只看不删)
 */
public class FileDisplayActivity extends BaseActivity {

    private WgBackActionBar vTitle;
    private ImageView ivFile;
    private TextView tvFileName;
    private ImageView ivDelete;
    private RelativeLayout rlCheckReason;
    private TextView tvCheckReason;

    private String path;
    private String type;
    private String checkReason;
    private int isCheck;

    @Override
    protected void setRootView() {
        super.setRootView();
        // Must be set here, because the base class calls setContentView with rootViewId right
        // after this method returns.
        rootViewId = R.layout.activity_file_display;

        Intent intent = getIntent();
        // The path arrives as a Serializable extra and is cast to String, so any other type there
        // throws ClassCastException.
        path = (String) intent.getSerializableExtra("path");
        type = intent.getStringExtra("type");
        isCheck = intent.getIntExtra("isCheck", 0);
        checkReason = intent.getStringExtra("checkReason");
    }

    @Override
    protected void initView() {
        super.initView();
        vTitle = $(R.id.file_title);
        ivFile = $(R.id.iv_file);
        tvFileName = $(R.id.tv_file_name);
        ivDelete = $(R.id.iv_delete);
        rlCheckReason = $(R.id.rl_check_reason);
        tvCheckReason = $(R.id.tv_check_reason);
        $(R.id.tv_file_open).setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        String name = FileUtils.getFileName(path);
        vTitle.setTitle(name);
        tvFileName.setText(name);
        // The extension must equal pdf exactly, case included; anything else gets the word icon.
        ivFile.setImageResource(isPdf() ? R.drawable.vw_ic_pdf : R.drawable.vw_ic_word);

        // The reason row needs both status 3 and a non-empty reason; otherwise it is removed from
        // the layout.
        if (isCheck == 3 && !TextUtils.isEmpty(checkReason)) {
            rlCheckReason.setVisibility(View.VISIBLE);
            tvCheckReason.setText(getString(R.string.resume_attachment_reason_hint) + checkReason);
        } else {
            rlCheckReason.setVisibility(View.GONE);
        }

        // Any non-empty type hides deletion, so the file can only be viewed and opened.
        ivDelete.setVisibility(TextUtils.isEmpty(type) ? View.VISIBLE : View.GONE);
    }

    private boolean isPdf() {
        return TextUtils.equals(FileUtils.getExtensionName(path), "pdf");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_file_open://用其他应用打开
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The path is parsed as-is into the data Uri, and the mime type follows the same
                // pdf test as the icon, with msword for everything else.
                intent.setDataAndType(Uri.parse(path), isPdf() ? "application/pdf" : "application/msword");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DisplayToast(R.string.install_app);
                }
                break;
            case R.id.iv_delete:
                DlgSys.show(mContext, "", getString(R.string.resume_attachment_delete),
                        getString(R.string.delete_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing the negative button only closes the dialog and leaves
                                // the file in place.
                                dialog.cancel();
                            }
                        }, getString(R.string.delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same tag is checked in onHttpCallBack to recognise the reply
                                // to this delete.
                                LogicRequest.deleteOnlineResume(244, path, getHttpHelper());
                            }
                        });
                break;
        }
    }

    @Override
    public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, tag, msg, obj, result);
        // Only the delete reply closes the page, reporting RESULT_OK to the page that started this
        // one.
        if (tag == 244) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
