/*
 * Maps each seeking combination to a string id and a short code; ids run from "1" to "6" in
 * declaration order.
 */
package com.norravel.ashleymadison.xgen.data.model

enum class  Seeking(val id:String,val abbr:String){

        ATTACHED_FEMALE_SEEKING_MALE("1","AFSM"),
        ATTACHED_MALE_SEEKING_FEMALE("2","AMSF"),
        SINGLE_MALE_SEEKING_FEMALE("3","SMSF"),
        SINGLE_FEMALE_SEEKING_MALE("4","SFSM"),
        MALE_SEEKING_MALE("5","MSM"),
        FEMALE_SEEKING_FEMALE("6","FSF")

}
