// The views of res/layout/gdpr_interstitial.xml by id, as the Kotlin Android Extensions make them for
// `import kotlinx.android.synthetic.main.gdpr_interstitial.*`.
package kotlinx.android.synthetic.main.gdpr_interstitial

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import com.velrivex.android.R
import com.velrivex.android.ui.widget.ProgressButton

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
val Activity.scroll: ScrollView get() = findViewById(R.id.scroll)!!
val Activity.container: LinearLayout get() = findViewById(R.id.container)!!
val Activity.icon: ImageView get() = findViewById(R.id.icon)!!
val Activity.banner_title: TextView get() = findViewById(R.id.banner_title)!!
val Activity.summary: TextView get() = findViewById(R.id.summary)!!
val Activity.comm_preferences_container: LinearLayout get() = findViewById(R.id.comm_preferences_container)!!
val Activity.radio1_container: LinearLayout get() = findViewById(R.id.radio1_container)!!
val Activity.radio1: RadioButton get() = findViewById(R.id.radio1)!!
val Activity.radio2_container: LinearLayout get() = findViewById(R.id.radio2_container)!!
val Activity.radio2: RadioButton get() = findViewById(R.id.radio2)!!
val Activity.please_note: TextView get() = findViewById(R.id.please_note)!!
val Activity.agree_switch: Switch get() = findViewById(R.id.agree_switch)!!
val Activity.terms_agree: TextView get() = findViewById(R.id.terms_agree)!!
val Activity.button: ProgressButton get() = findViewById(R.id.button)!!
