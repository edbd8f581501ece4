/*
 * Screen for filing a complaint. Each picked image is copied into a temp file in the cache dir and
 * shown in a 4-column grid. On commit, each file is Base64-encoded into a multipart part and
 * uploaded through ComplainPresenter. The path the upload returns, or an empty path when no image
 * was picked, goes into complain(), which builds the request bean, converts it to JSON,
 * Base64-encodes and XXTEA-encrypts it, and sends it. The presenter is attached in initData and
 * detached in onDestroy.
 */
package com.alnolin.app.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.alnolin.app.R
import com.alnolin.app.adapter.ImagesAdapter
import com.alnolin.app.base.BaseActivity
import com.alnolin.app.constant.Constant
import com.alnolin.app.model.bean.Complain
import com.alnolin.app.model.bean.DeviceProperties
import com.alnolin.app.mvp.contract.ComplainContract
import com.alnolin.app.mvp.presenter.ComplainPresenter
import com.alnolin.app.utils.Base64
import com.alnolin.app.utils.NetRequestBean
import com.alnolin.app.utils.XXTEA
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.android.synthetic.main.activity_complain.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 有奖投诉: a kind, a text and images; the images are uploaded first and the complaint carries
 * their path.
 */
class ComplainKindsActivity : BaseActivity(), ComplainContract.View {

    private val mPresenter by lazy { ComplainPresenter() }
    /**
     * Backs the adapter directly, so each change to it is followed by notifyDataSetChanged.
     */
    private val images = mutableListOf<LocalMedia>()
    private val mAdapter by lazy { ImagesAdapter(this, images) }

    override fun attachLayoutRes(): Int = R.layout.activity_complain

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        rcl_images.layoutManager = GridLayoutManager(this, 4)
        rcl_images.adapter = mAdapter
        // a tap on a picked image takes it out again
        mAdapter.setOnItemChildClickListener { _, _, position ->
            images.removeAt(position)
            mAdapter.notifyDataSetChanged()
        }
        btn_add_image.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
        }
        btn_complain_commit.setOnClickListener { commit() }
    }

    override fun start() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Handles only image picks that returned a uri; a cancelled pick, with a result other than
        // OK or no data, is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && uri != null) {
            // The picked content is copied into an app-owned temp file, so later reads work from a
            // plain file path.
            val file = File.createTempFile("complain", ".jpg", cacheDir)
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            images.add(LocalMedia().apply { path = file.path })
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun commit() {
        // With no images, the upload is skipped and the complaint is sent with an empty path.
        if (images.isEmpty()) {
            complain("")
            return
        }
        val parts = images.map {
            // Uses compressPath when the media item says it is compressed, and path otherwise.
            val file = File(if (it.isCompressed) it.compressPath else it.path)
            // NO_WRAP keeps the Base64 text on one line. Each image becomes a text/plain form
            // field named base64file that carries the file's name.
            val base64 = android.util.Base64.encodeToString(file.readBytes(), android.util.Base64.NO_WRAP)
            MultipartBody.Part.createFormData("base64file", file.name, RequestBody.create(MediaType.parse("text/plain"), base64))
        }
        mPresenter.uploadImage(parts.toMutableList())
    }

    override fun uploadImageSuccess(path: String) {
        complain(path)
    }

    private fun complain(path: String) {
        // kind is the checked radio button's 1-based position, so the third button gives 3. With
        // nothing checked, findViewById(-1) gives null, indexOfChild gives -1 and kind is 0.
        val kind = rg_complain_kind.indexOfChild(rg_complain_kind.findViewById(rg_complain_kind.checkedRadioButtonId)) + 1
        // Gives 0 when no user id is stored.
        val userId = getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE).getInt(Constant.USER_ID, 0)
        val bean = NetRequestBean(Complain(et_complain_content.text.toString(), kind, path, userId), DeviceProperties("2.0.1", "YOUR_WX_APP_ID"))
        // Uses the same encoding as the other requests: JSON, then Base64, then XXTEA.
        mPresenter.complain(XXTEA.encryptStr(Base64.getBase64(Gson().toJson(bean))))
    }

    override fun complainSuccess() {
        // showError is reused to show the success toast before the screen closes.
        showError(getString(R.string.complain_success))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching clears pending requests, so no reply reaches the closed screen.
        mPresenter.detachView()
    }

    companion object {
        /**
         * Request code that identifies the image picker's result in onActivityResult.
         */
        private const val REQUEST_IMAGE = 1
    }
}
