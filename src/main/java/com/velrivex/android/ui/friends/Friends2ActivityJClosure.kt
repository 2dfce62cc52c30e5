/*
 * Orders contact items by name with the supplied Collator, so sorting follows the Collator's rules
 * rather than raw character codes.
 */
package com.velrivex.android.ui.friends

import java.text.Collator

class Friends2ActivityJClosure(private val collator: Collator) : Comparator<InviteContactsAdapter.ContactItem> {
    override fun compare(c1: InviteContactsAdapter.ContactItem, c2: InviteContactsAdapter.ContactItem): Int =
            collator.compare(c1.name, c2.name)
}
