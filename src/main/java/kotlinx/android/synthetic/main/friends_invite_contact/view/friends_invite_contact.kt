// The views of res/layout/friends_invite_contact.xml by id, as the Kotlin Android Extensions make them for
// `import kotlinx.android.synthetic.main.friends_invite_contact.view.*`.
package kotlinx.android.synthetic.main.friends_invite_contact.view

import android.view.View
import android.widget.TextView
import com.velrivex.android.R
import com.velrivex.android.ui.widget.AvatarImageView

val View.avatar: AvatarImageView get() = findViewById(R.id.avatar)!!
val View.name: TextView get() = findViewById(R.id.name)!!
val View.summary: TextView get() = findViewById(R.id.summary)!!
val View.invite: TextView get() = findViewById(R.id.invite)!!
