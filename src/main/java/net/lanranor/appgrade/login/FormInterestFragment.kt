/*
 * Lists the event's sign-up categories as check boxes, with a continue button below them. The
 * categories are read from the local database, not the server. Pressing continue marks each
 * checked category as followed and stores that bookmark, then moves on through openNextScreen
 * inherited from FormCallbackFragment. Nothing is sent to the server from here.
 */
package net.lanranor.appgrade.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import net.lanranor.R
import net.lanranor.database.AppgradeDatabase
import net.lanranor.util.ResourceManager

/**
 * The event's login-option categories as check boxes; continue follows the checked ones.
 */
open class FormInterestFragment : FormCallbackFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        val categories = AppgradeDatabase.getInstance().getLoginOptionCategories(mEventSlug)
        // checkBoxes keeps the same order as categories, which is what lets the click handler pair
        // them with zip.
        val checkBoxes = categories.map { category ->
            val checkBox = CheckBox(activity)
            checkBox.text = category.name
            layout.addView(checkBox)
            checkBox
        }
        val button = Button(activity)
        button.text = ResourceManager.getString(R.string.login_form_continue_button, mEventSlug)
        button.setOnClickListener {
            for ((category, checkBox) in categories.zip(checkBoxes)) {
                if (checkBox.isChecked) {
                    // Only checked boxes are written, with value 1. An unchecked box leaves any
                    // earlier follow bookmark as it was.
                    category.bookmarks["follow"] = 1
                    category.save()
                }
            }
            openNextScreen()
        }
        layout.addView(button)
        return layout
    }

    companion object {
        val EVENT_SLUG = "event_slug"

        fun newInstance(eventSlug: String): FormInterestFragment {
            val formInterestFragment = FormInterestFragment()
            val args = Bundle()
            args.putString(EVENT_SLUG, eventSlug)
            formInterestFragment.arguments = args
            return formInterestFragment
        }
    }
}
