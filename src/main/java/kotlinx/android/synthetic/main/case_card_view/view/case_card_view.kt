// The views of res/layout/case_card_view.xml by id, as the Kotlin Android Extensions make them for
// `import kotlinx.android.synthetic.main.case_card_view.view.*`.
package kotlinx.android.synthetic.main.case_card_view.view

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velrivex.android.R
import me.relex.circleindicator.CircleIndicator

val View.pager: ViewPager get() = findViewById(R.id.pager)!!
val View.indicator: CircleIndicator get() = findViewById(R.id.indicator)!!
val View.container: LinearLayout get() = findViewById(R.id.container)!!
val View.addCardTitle: TextView get() = findViewById(R.id.addCardTitle)!!
val View.addCardAction: TextView get() = findViewById(R.id.addCardAction)!!
val View.fingerprintTitle: TextView get() = findViewById(R.id.fingerprintTitle)!!
val View.fingerprintAction: TextView get() = findViewById(R.id.fingerprintAction)!!
val View.referralTitle: TextView get() = findViewById(R.id.referralTitle)!!
val View.referralAction: TextView get() = findViewById(R.id.referralAction)!!
val View.scanCodeTitle: TextView get() = findViewById(R.id.scanCodeTitle)!!
val View.scanCodeAction: TextView get() = findViewById(R.id.scanCodeAction)!!
val View.createGroupTitle: TextView get() = findViewById(R.id.createGroupTitle)!!
val View.createGroupAction: TextView get() = findViewById(R.id.createGroupAction)!!
val View.payBillsTitle: TextView get() = findViewById(R.id.payBillsTitle)!!
val View.payBillsAction: TextView get() = findViewById(R.id.payBillsAction)!!
val View.investTitle: TextView get() = findViewById(R.id.investTitle)!!
val View.investAction: TextView get() = findViewById(R.id.investAction)!!
val View.cardContainer: FrameLayout get() = findViewById(R.id.cardContainer)!!
val View.close: ImageView get() = findViewById(R.id.close)!!
val View.bottom_separator: View get() = findViewById(R.id.bottom_separator)!!
