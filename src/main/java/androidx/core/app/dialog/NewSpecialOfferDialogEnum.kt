/*
 * Names three kinds of special-offer dialog as enum constants.
 */
package androidx.core.app.dialog

enum class NewSpecialOfferDialogEnum {
    DETAINMENT,FLOW,ACTIVITIES_CLOSE
}
