/*
 * Shows a dialog with a title and one clickable row per Action. The owner sets the title and
 * actions first, then shows the dialog; onCreate inflates the layout and builds the rows once.
 * Values set after the dialog is created are stored but not shown.
 */
package com.taldetor.iptv.app

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.taldetor.iptv.R
import com.taldetor.iptv.models.Action

class ActionListDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var title: String? = null
    private var actions: List<Action> = listOf()

    private lateinit var titleTextView: TextView
    private lateinit var containerLinearLayout: LinearLayout

    /**
     * Appends a bordered TextView for each action to the container and gives focus to the first
     * row, or to nothing when the list is empty.
     */
    private fun updateUI() {
        titleTextView.text = title
        for (action in actions) {
            val actionTV = TextView(context)
            actionTV.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            actionTV.setText(action.title)
            // setPadding takes pixels, so this padding is not scaled for screen density.
            actionTV.setPadding(24, 24, 24, 24)
            actionTV.setBackgroundResource(R.drawable.background_clear_with_border)
            actionTV.setOnClickListener {
                action.clickListener()
            }
            containerLinearLayout.addView(actionTV)
        }

        containerLinearLayout.children.firstOrNull()?.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.clear)
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_action_list)

        titleTextView = findViewById(R.id.title_tv)
        containerLinearLayout = findViewById(R.id.container_linear_layout)

        updateUI()
    }
    /**
     * The String parameter makes this an overload of Dialog.setTitle, so it only stores the text
     * for the custom title view.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    fun setActions(actions: List<Action>) {
        this.actions = actions
    }
}
