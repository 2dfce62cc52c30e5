// The views of res/layout/scan_code_activity.xml by id, as the Kotlin Android Extensions make them for
// `import kotlinx.android.synthetic.main.scan_code_activity.*`.
package kotlinx.android.synthetic.main.scan_code_activity

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velrivex.android.R
import com.velrivex.android.ui.widget.ScanCodeViewFinder

val Activity.view_finder: ScanCodeViewFinder get() = findViewById(R.id.view_finder)!!
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
val Activity.scan_info: TextView get() = findViewById(R.id.scan_info)!!
val Activity.your_qr_code: ImageView get() = findViewById(R.id.your_qr_code)!!
val Activity.show_code_container: LinearLayout get() = findViewById(R.id.show_code_container)!!
val Activity.scan_icon: ImageView get() = findViewById(R.id.scan_icon)!!
val Activity.show_code: TextView get() = findViewById(R.id.show_code)!!
