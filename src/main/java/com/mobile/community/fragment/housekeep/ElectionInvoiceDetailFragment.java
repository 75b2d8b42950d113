/*
 * Shows one bill's PDF inside a PDFView and offers two actions on the same URL: downloading the
 * file and copying the address to the clipboard. The bill arrives as the "billInfo" parcelable
 * extra in initIntentParam. initContentViews then shows the loading layout and starts
 * RetrivePDFStream, whose background HTTP fetch hands an InputStream to the PDFView on the main
 * thread. There the load callbacks close the stream and hide the layout. Download first checks
 * write-storage permission; if it is missing it asks for it, and onPermissionsGranted resumes the
 * download under the same request code.
 */
package com.mobile.community.fragment.housekeep;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.jalvono.base.R;
import com.jalvono.easypermission.AppSettingsDialog;
import com.jalvono.easypermission.EasyPermissions;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.mobile.community.bean.housekeep.BillResponse;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.FileUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.weex.DownloadUtil;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * @文件名称: ElectionInvoiceDetailFragment
 * @文件描述: 选举发票详情fragment
 */
public class ElectionInvoiceDetailFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Created lazily on the first download and reused afterwards; being non-cancelable, it stays
     * up until the success, failure or exception path dismisses it.
     */
    private LoadingDialog downloadDialog;
    private PDFView mPDFView;
    /**
     * Overlay shown while the PDF is fetched and parsed; the load-complete and load-error
     * callbacks hide it.
     */
    private View mPDFLoadingLayout;
    /**
     * Read from the intent; when null, no PDF is loaded, and both the copy action and download()
     * return without doing anything.
     */
    private BillResponse.BillInfo billInfo;
    //write permission
    protected static final int RC_WRITE_EXTERNAL_STORAGE_PERM = 18;

    /**
     * The arguments Bundle stays empty; the bill itself is taken from the hosting activity's
     * intent in initIntentParam.
     */
    public static ElectionInvoiceDetailFragment newInstance() {
        Bundle args = new Bundle();
        ElectionInvoiceDetailFragment fragment = new ElectionInvoiceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_election_invoice_detail;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        titleHeadLayout.setTitleText(R.string.invoice_detail);
        titleHeadLayout.hideRightImg();
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initIntentParam(Intent intentData) {
        super.initIntentParam(intentData);
        // A missing extra leaves billInfo null, which initContentViews, the copy action and
        // download() each check before use.
        billInfo = intentData.getParcelableExtra("billInfo");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        mPDFView = getView(R.id.pdf_view);
        mPDFLoadingLayout = getView(R.id.loading_layout);
        getView(R.id.download_btn).setOnClickListener(this);
        getView(R.id.copy_url_btn).setOnClickListener(this);

        // Loading starts only when a bill is present and its URL is non-empty; an empty URL shows
        // an error toast and returns before the loading layout is shown.
        if (billInfo != null) {
            String billPDFUrl = billInfo.getBillPDFUrl();
            if (TextUtils.isEmpty(billPDFUrl)) {
                toastError("加载出错");
                return;
            }
            showLoadingLayout();
            // A new task is created on each call because an AsyncTask instance can execute only
            // once; the URL is its single parameter, read back as strings[0].
            new RetrivePDFStream().execute(billPDFUrl);
        }
    }

    private void showLoadingLayout(){
        mPDFLoadingLayout.setVisibility(View.VISIBLE);
    }
    private void dismissLoadingLayout(){
        mPDFLoadingLayout.setVisibility(View.GONE);
    }

    private void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new LoadingDialog(getActivity(), "下载中...");
            downloadDialog.setCancelable(false);
        }
        // The isShowing check keeps a repeated call from calling show on a dialog already on
        // screen.
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.download_btn){
            // Permission is checked on every tap; when granted the download starts at once,
            // otherwise the system prompt appears and the result comes back through
            // onPermissionsGranted or onPermissionsDenied with RC_WRITE_EXTERNAL_STORAGE_PERM.
            if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                download();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, RC_WRITE_EXTERNAL_STORAGE_PERM,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }else if(vId == R.id.copy_url_btn){
            // Copying needs a bill with a non-empty URL; a missing bill returns silently while an
            // empty URL shows an error toast.
            if (billInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(billInfo.getBillPDFUrl())) {
                toastError("复制地址出错");
                return;
            }
            AndroidUtils.copyToClipboard(getActivity(), billInfo.getBillPDFUrl(), "已复制到剪切板");

        }
    }

    private void download() {
        if (billInfo == null) {
            return;
        }
        String billPDFUrl = billInfo.getBillPDFUrl();
        if (TextUtils.isEmpty(billPDFUrl)) {
            toastError("下载出错");
            return;
        }
        // The dialog is shown before DownloadUtil is built, so the catch block below has a dialog
        // to dismiss if construction or the download call throws.
        showDownloadDialog();

        DownloadUtil downloadUtil;
        try {
            // The file name comes from FileUtils.getFileName applied to the URL, and the Downloads
            // directory constant is passed as the target folder.
            downloadUtil = new DownloadUtil(getActivity(), billPDFUrl, FileUtils.getFileName(billPDFUrl), Environment.DIRECTORY_DOWNLOADS);
            downloadUtil.setDownloadListener(new DownloadUtil.DownloadListener() {

                @Override
                public void onDownloadSuccess() {
                    // The callback can arrive after the fragment is detached; getActivity is then
                    // null and the method returns before touching the dialog or showing a toast.
                    if (getActivity() == null) {
                        return;
                    }
                    dismissDownloadDialog();
                    ToastUtils.showSuccessToast(getActivity(), "下载成功!");
                }

                @Override
                public void onDownloadFail() {
                    dismissDownloadDialog();
                    toastError("下载失败");
                }
            });
            downloadUtil.download();
        } catch (Exception e) {
            e.printStackTrace();
            dismissDownloadDialog();
            toastError("下载失败");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the storage request code resumes the download; other granted requests are left to
        // the base class.
        if (requestCode == RC_WRITE_EXTERNAL_STORAGE_PERM) {
            download();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog builder lives in an inherited field, is created once, and is
            // reconfigured on each permanent denial.
            if (dialogBuilder == null) {
                dialogBuilder = new AppSettingsDialog.Builder(this);
            }
            dialogBuilder.setTitle(getString(R.string.common_title_tips));
            dialogBuilder.setPositiveButton(getString(R.string.common_setup));
            dialogBuilder.setNegativeButton(getString(R.string.common_cancel), null);
            // The rationale is picked from the shared denied-tips array by request code; for any
            // other code it stays null and no settings dialog is shown.
            String[] deniedTip = getResources().getStringArray(R.array.common_denied_tips);
            String rationales = null;
            if (requestCode == RC_WRITE_EXTERNAL_STORAGE_PERM) {
                rationales = deniedTip[6];
            }
            if (!TextUtils.isEmpty(rationales)) {
                dialogBuilder.setRationale(rationales);
                dialogBuilder.build().show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a receipt query keyed by contract number and house id, parses the response's "data"
     * key into BillResponse with this fragment as listener, and starts it on the default queue
     * with its loading dialog manager attached.
     */
    private void requestDetial(String contractNo, String HousId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ContractNo", contractNo);
        map.put("HouseId", HousId);
        YJLGsonRequest<BillResponse> request = new YJLGsonRequest<BillResponse>("property.receipt.query",
                map, BillResponse.class, this);
        request.setParserKey("data");
        addYJLGsonRequest2DefaultQueue(request);
        setDefaultQueueDialogLoadingManager();
        startDefaultQueueRequests(true);
    }

    /**
     * Fetches the PDF off the main thread and hands the open stream to the PDFView in
     * onPostExecute.
     */
    class RetrivePDFStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                // Only an HTTP 200 yields a stream; any other status disconnects and returns null,
                // as does an IOException. On success the connection stays open so the stream
                // remains readable until a load callback closes it.
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(strings[0]).openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                } else {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                return null;
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(final InputStream inputStream) {
            if (inputStream == null) {
                dismissLoadingLayout();
            }
            /**
             * 从输入流中加载PDF
             */
            mPDFView.fromStream(inputStream)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            // The page count is not used; success hides the loading layout and closes the stream.
                            closeQuietly(inputStream);
                            dismissLoadingLayout();
                        }
                    }).onError(new OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    // Closes the stream and hides the layout just as on success, then logs the
                    // cause and shows an error toast.
                    closeQuietly(inputStream);
                    dismissLoadingLayout();
                    LogUtils.d("pdf",t.getMessage());
                    ToastUtils.showErrorToast(getActivity(),"加载出错");
                }
            }).load();
        }

        /**
         * Closes a stream while ignoring null and any IOException, so both load callbacks can call
         * it without checks of their own.
         */
        private void closeQuietly(InputStream in) {
            if (in == null) {
                return;
            }
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
