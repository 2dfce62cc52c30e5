/*
 * Orders picker contacts by name through the supplied Collator, so its locale and strength
 * settings decide the order.
 */
package com.velrivex.android.ui.friends

import com.velrivex.android.ui.ContactPickerAdapter
import java.text.Collator
import java.util.Comparator

class ContactNameComparator(private val collator: Collator) : Comparator<ContactPickerAdapter.Contact> {
    override fun compare(a: ContactPickerAdapter.Contact, b: ContactPickerAdapter.Contact): Int {
        return collator.compare(a.name, b.name)
    }
}
