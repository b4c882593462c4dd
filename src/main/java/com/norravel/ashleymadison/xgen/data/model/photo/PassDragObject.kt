/*
 * Bundles a View, a Photo and a list of photos, all reassignable.
 */
package com.norravel.ashleymadison.xgen.data.model.photo

import android.view.View

class PassDragObject(
        var view: View,
        var photo: Photo,
        var srcList: List<Photo>
)
