// The views of res/layout/friends_invite_view.xml by id, as the Kotlin Android Extensions make them for
// `import kotlinx.android.synthetic.main.friends_invite_view.view.*`.
package kotlinx.android.synthetic.main.friends_invite_view.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import com.velrivex.android.R

val View.recycler: RecyclerView get() = findViewById(R.id.recycler)!!
val View.progress: ProgressBar get() = findViewById(R.id.progress)!!
