/*
 * Builds a compound text field from a layout: a label, an edit field, optional left and right
 * icons, and an eye button that toggles password masking. The constructor reads the BackTil
 * styleable attributes once. It applies the label text and color, the icon backgrounds and their
 * tint, and chooses the input type. The eye button's click listener then flips passwordToShow and
 * swaps both the icon and the input type together. Callers read the entered text through text,
 * which never returns null, or reach the edit field directly through input.
 */
package com.belvadex.widget.textfiled

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.norsara.app.commonui.R

class TextLabelAsInputLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Fallback for both mainColor and drawColor when those attributes are absent.
     */
    private val DEFAULT_COLOR = Color.parseColor("#cccccc")

    private var labelTextView: TextView? = null
    private var etInput: AppCompatEditText? = null

    /**
     * Starts false, meaning masked, which matches the show icon set during init.
     */
    private var passwordToShow = false

    init {
        //Inflate the view from the layout XML
        val view = inflate(context, R.layout.custom_backgorund_input_text, this)

        // inflate attaches the layout to this view and returns it, so these lookups search this
        // view's own children.
        labelTextView = view.findViewById(R.id.textLabel)
        etInput = view.findViewById(R.id.etInput)
        val eyeSwitch = view.findViewById<ImageView>(R.id.eyeSwitch)
        val ivLeftImage = view.findViewById<View>(R.id.ivLeft)
        val ivRightImage = view.findViewById<View>(R.id.ivRight)

        //Setup custom attributes
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BackTil)

        try {
            val textLabel = typedArray.getString(R.styleable.BackTil_textLabel)
            val labelImageLeft = typedArray.getDrawable(R.styleable.BackTil_imageLeft)
            val labelFont = typedArray.getString(R.styleable.BackTil_fontFamily)
            val labelImageRight = typedArray.getDrawable(R.styleable.BackTil_imageRight)
            val passwordSwitchImageShow =
                typedArray.getDrawable(R.styleable.BackTil_passwordSwitchShow)
            val passwordSwitchImageHide =
                typedArray.getDrawable(R.styleable.BackTil_passwordSwitchHide)
            val usePassword = typedArray.getBoolean(R.styleable.BackTil_useAsPassword, false)
            val useEmail = typedArray.getBoolean(R.styleable.BackTil_useEmail, false)
            val mainColor = typedArray.getColor(R.styleable.BackTil_mainColor, DEFAULT_COLOR)
            val drawColor = typedArray.getColor(R.styleable.BackTil_drawColor, DEFAULT_COLOR)

            labelTextView?.text = textLabel
            ivLeftImage.background = labelImageLeft
            ivRightImage.background = labelImageRight

            labelTextView?.setTextColor(mainColor)
            ivLeftImage.backgroundTintList = ColorStateList.valueOf(drawColor)
            ivRightImage.backgroundTintList = ColorStateList.valueOf(drawColor)

            // If both useAsPassword and useEmail are set, the email type assigned below replaces
            // the password type while the eye button stays visible.
            if (usePassword) {
                etInput?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                eyeSwitch.visibility = View.VISIBLE
                eyeSwitch.setImageDrawable(passwordSwitchImageShow)
            } else
                eyeSwitch.visibility = View.GONE
            if (useEmail) {
                etInput?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            // Each tap flips passwordToShow: true shows plain text with the hide icon, and false
            // restores the masked type with the show icon.
            eyeSwitch.setOnClickListener {
                passwordToShow = !passwordToShow
                when {
                    passwordToShow -> {
                        eyeSwitch.setImageDrawable(passwordSwitchImageHide)
                        etInput?.inputType = InputType.TYPE_CLASS_TEXT
                    }
                    !passwordToShow -> {
                        eyeSwitch.setImageDrawable(passwordSwitchImageShow)
                        etInput?.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws; it must not be read after this.
            typedArray.recycle()
        }
    }

    val input: AppCompatEditText?
        get() = etInput

    /**
     * Yields an empty string when the edit field or its text is null.
     */
    val text: String
        get() = etInput?.text?.toString() ?: ""
}
