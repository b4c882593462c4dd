package resources

import com.jalrador.sdk2.inquiry.R

/** View tag keys the SDK sets on its views. */
object TagKeys {
    val backPressTag: Int get() = R.id.pi2_back_press_tag
}
