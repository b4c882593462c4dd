/*
 * Implements GraphicsLayer on top of an android.view.RenderNode. Each transform setter stores its
 * value for the getter and pushes it to the node. Clipping, layer type and layer paint are worked
 * out again from the combined stored state by updateClipping and updateLayerType. record draws a
 * block into the node's display list through the shared CanvasHolder and CanvasDrawScope, swapping
 * their canvas and draw context in for the block and back out afterwards. draw replays the node
 * onto a display-list canvas. record sizes its canvas from the size last passed to setPosition, so
 * setPosition should come first.
 */
package app.render.layer

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toPorterDuffMode
import drawscope.CanvasDrawScope
import drawscope.DrawScope
import geometry.Offset
import graphics.AppSetupBinding
import graphics.CanvasHolder
import graphics.Color
import graphics.ComposeCanvas
import graphics.asAndroidColorFilter
import graphics.toAndroidCanvas
import graphics.toArgb
import unit.Density
import unit.IntSize
import unit.LayoutDirection
import unit.toSize
import java.util.concurrent.atomic.AtomicBoolean

class RenderNodeGraphicsLayer(
    ownerView: View,
    private val ownerId: Long,
    private val canvasHolder: CanvasHolder = CanvasHolder(),
    private val canvasDrawScope: CanvasDrawScope = CanvasDrawScope()
) : GraphicsLayer {

    private var matrix: Matrix? = null

    private val renderNode = RenderNode.create("Compose", ownerView)

    private var size = IntSize.Zero
    /**
     * Stays true until setPivot gets a specified offset. While it is true, setPosition re-centres
     * the pivot whenever the size changes.
     */
    private var pivotCentered = true

    private var translationX = 0f
    private var translationY = 0f
    private var elevation = 0f
    private var rotationX = 0f
    private var rotationY = 0f
    private var rotationZ = 0f
    private var scaleX = 1f
    private var scaleY = 1f
    private var alpha = 1f
    private var cameraDistance = 8f

    private var clipEnabled = false
    /**
     * These two hold what the node was last told, so updateClipping writes to the node only when
     * the wanted clip changes.
     */
    private var clipToBoundsApplied = false
    private var clipToOutlineApplied = false
    private var hasOutline = false

    private var pivot = Offset.Unspecified
    /**
     * Kept from setOutline so that record can grow its recording area to fit the outline.
     */
    private var outlineSize = IntSize.Zero
    private var colorFilter: ColorFilter? = null
    private var ambientShadowColor: Color = Color.Black
    private var spotShadowColor: Color = Color.Black

    fun isClipEnabled(): Boolean = clipEnabled

    private var visible = true

    /**
     * Null until obtainPaint creates it, and reused after that. applyCompositingStrategy passes it
     * to the node in every branch, so the node gets null until a blend mode or colour filter is
     * set.
     */
    private var layerPaint: Paint? = null
    private var compositingStrategy = CompositingStrategy.Auto
    private var blendMode: BlendMode = BlendMode.SrcOver

    companion object {
        private var loadFailed = false

        /**
         * Shared by all instances. getAndSet lets exactly one instance run the block below, even
         * when instances are built on several threads.
         */
        private val pendingInit = AtomicBoolean(true)
    }

    init {
        // Only the first instance runs every RenderNode accessor once.
        if (pendingInit.getAndSet(false)) {
            with(renderNode) {
                scaleX = this.scaleX
                scaleY = this.scaleY
                translationX = this.translationX
                translationY = this.translationY
                elevation = this.elevation
                rotation = this.rotation
                rotationX = this.rotationX
                rotationY = this.rotationY
                cameraDistance = this.cameraDistance
                pivotX = this.pivotX
                pivotY = this.pivotY
                clipToOutline = this.clipToOutline
                setClipToBounds(false)
                alpha = this.alpha
            }
            renderNode.isValid()
            with(renderNode) { setLeftTopRightBottom(0, 0, 0, 0) }
            with(renderNode) {
                offsetLeftAndRight(0)
                offsetTopAndBottom(0)
            }
            applyShadowColors(renderNode)
            resetDisplayList()
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
        }

        if (loadFailed) {
            throw NoClassDefFoundError()
        }

        // Every instance, the first included, ends up here with bound clipping off, no hardware
        // layer, overlapping rendering on, and its fields back at their defaults.
        renderNode.setClipToBounds(false)
        applyCompositingStrategy(CompositingStrategy.Auto)
        compositingStrategy = CompositingStrategy.Auto
        blendMode = BlendMode.SrcOver
        alpha = 1f
        pivot = Offset.Unspecified
        scaleX = 1f
        scaleY = 1f
        ambientShadowColor = Color.Black
        spotShadowColor = Color.Black
        cameraDistance = 8f
        visible = true
    }

    /**
     * Bounds clipping and outline clipping never apply together. For example, with clipping
     * enabled and a non-null outline, the node clips to the outline and its bound clipping is
     * turned off.
     */
    private fun updateClipping() {
        val shouldClipBounds = clipEnabled && !hasOutline
        val shouldClipOutline = clipEnabled && hasOutline
        if (shouldClipBounds != clipToBoundsApplied) {
            clipToBoundsApplied = shouldClipBounds
            renderNode.setClipToBounds(shouldClipBounds)
        }
        if (shouldClipOutline != clipToOutlineApplied) {
            clipToOutlineApplied = shouldClipOutline
            renderNode.clipToOutline = shouldClipOutline
        }
    }

    /**
     * Offscreen uses a hardware layer. ModulateAlpha stays without a layer and reports no
     * overlapping rendering. Any other strategy stays without a layer and keeps overlapping
     * rendering on.
     */
    private fun applyCompositingStrategy(strategy: CompositingStrategy) {
        with(renderNode) {
            when (strategy) {
                CompositingStrategy.Offscreen -> {
                    setLayerType(View.LAYER_TYPE_HARDWARE)
                    setLayerPaint(layerPaint)
                    setHasOverlappingRendering(true)
                }
                CompositingStrategy.ModulateAlpha -> {
                    setLayerType(View.LAYER_TYPE_NONE)
                    setLayerPaint(layerPaint)
                    setHasOverlappingRendering(false)
                }
                else -> {
                    setLayerType(View.LAYER_TYPE_NONE)
                    setLayerPaint(layerPaint)
                    setHasOverlappingRendering(true)
                }
            }
        }
    }

    /**
     * Creates the paint on first use and keeps it, so blend mode and colour filter settings build
     * up on the same Paint.
     */
    private fun obtainPaint(): Paint = layerPaint ?: Paint().also { layerPaint = it }

    /**
     * True when a layer paint has to take effect: Offscreen requested, a blend mode other than
     * SrcOver, or a colour filter.
     */
    private fun requiresLayerPaint(): Boolean =
        compositingStrategy == CompositingStrategy.Offscreen ||
            blendMode != BlendMode.SrcOver ||
            colorFilter != null

    /**
     * The requested strategy is overridden but kept. For example, ModulateAlpha combined with a
     * Multiply blend mode gets the Offscreen setup, while getCompositingStrategy still returns
     * ModulateAlpha.
     */
    private fun updateLayerType() {
        if (requiresLayerPaint()) {
            applyCompositingStrategy(CompositingStrategy.Offscreen)
        } else {
            applyCompositingStrategy(compositingStrategy)
        }
    }

    /**
     * Writes the node's current shadow colours back to it through the helper. Below API 28 it does
     * nothing.
     */
    private fun applyShadowColors(renderNode: RenderNode) {
        if (Build.VERSION.SDK_INT >= 28) {
            RenderNodeLayerHelper.setAmbientShadowColor(
                renderNode = renderNode,
                ambientShadowColor = RenderNodeLayerHelper.getAmbientShadowColor(renderNode)
            )

            RenderNodeLayerHelper.setSpotShadowColor(
                renderNode = renderNode,
                spotShadowColor = RenderNodeLayerHelper.getSpotShadowColor(renderNode)
            )
        }
    }

    /**
     * Each transform setter below follows the same pattern: the field answers the getter, and the
     * node gets the same value.
     */
    override fun setScaleX(value: Float) {
        scaleX = value
        renderNode.scaleX = value
    }

    override fun getScaleX(): Float = scaleX

    override fun setScaleY(value: Float) {
        scaleY = value
        renderNode.scaleY = value
    }

    override fun getScaleY(): Float = scaleY

    override fun setTranslationX(value: Float) {
        translationX = value
        renderNode.translationX = value
    }

    override fun getTranslationX(): Float = translationX

    override fun setTranslationY(value: Float) {
        translationY = value
        renderNode.translationY = value
    }

    override fun getTranslationY(): Float = translationY

    override fun setRotationZ(value: Float) {
        rotationZ = value
        renderNode.rotation = value
    }

    override fun getRotationZ(): Float = rotationZ

    override fun setRotationX(value: Float) {
        rotationX = value
        renderNode.rotationX = value
    }

    override fun getRotationX(): Float = rotationX

    override fun setRotationY(value: Float) {
        rotationY = value
        renderNode.rotationY = value
    }

    override fun getRotationY(): Float = rotationY

    /**
     * For example, with the current size at 200x100, an unspecified pivot puts the node's pivot at
     * (100, 50). A specified pivot stays fixed when the size changes later.
     */
    override fun setPivot(value: Offset) {
        pivot = value
        // An unspecified pivot keeps the pivot at the centre of the current size.
        if (value.isUnspecified) {
            pivotCentered = true
            renderNode.setPivotX(size.width / 2f)
            renderNode.setPivotY(size.height / 2f)
        } else {
            pivotCentered = false
            renderNode.setPivotX(value.x)
            renderNode.setPivotY(value.y)
        }
    }

    override fun setElevation(value: Float) {
        elevation = value
        renderNode.elevation = value
    }

    override fun getElevation(): Float = elevation

    /**
     * A null outline clears hasOutline, so enabled clipping falls back to the bounds.
     */
    override fun setOutline(outline: Outline?, outlineSize: IntSize) {
        this.outlineSize = outlineSize
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipping()
    }

    override fun getOutlinePath(): AppSetupBinding? = null

    override fun setOutlinePath(outlinePath: AppSetupBinding?) {
    }

    override fun setClipEnabled(value: Boolean) {
        clipEnabled = value
        updateClipping()
    }

    /**
     * The value is stored as requested, and updateLayerType may still apply Offscreen on top of
     * it.
     */
    override fun setCompositingStrategy(value: CompositingStrategy) {
        compositingStrategy = value
        updateLayerType()
    }

    override fun getCompositingStrategy(): CompositingStrategy = compositingStrategy

    override fun setAlpha(value: Float) {
        alpha = value
        renderNode.alpha = value
    }

    override fun getAlpha(): Float = alpha

    override fun getColorFilter(): ColorFilter? = colorFilter

    /**
     * Setting the blend mode it already has does nothing. Otherwise the lazily created paint gets
     * the new transfer mode, and the layer type is worked out again, so SrcOver falls back to the
     * requested strategy.
     */
    override fun setBlendMode(value: BlendMode) {
        if (blendMode != value) {
            blendMode = value
            obtainPaint().xfermode = PorterDuffXfermode(value.toPorterDuffMode())
            updateLayerType()
        }
    }

    override fun getBlendMode(): BlendMode = blendMode

    /**
     * A non-null filter applies the Offscreen setup directly and sets the paint again once the
     * filter is attached. Null takes the filter off the reused paint and goes through
     * updateLayerType, which still keeps Offscreen if the blend mode or strategy needs it.
     */
    override fun setColorFilter(value: ColorFilter?) {
        colorFilter = value
        if (value != null) {
            applyCompositingStrategy(CompositingStrategy.Offscreen)
            val paint = obtainPaint()
            paint.colorFilter = value.asAndroidColorFilter()
            renderNode.setLayerPaint(paint)
        } else {
            layerPaint?.colorFilter = null
            updateLayerType()
        }
    }

    /**
     * Below API 28 the colour is neither stored nor applied, so the getter keeps returning the
     * colour it had before.
     */
    override fun setAmbientShadowColor(value: Color) {
        if (Build.VERSION.SDK_INT >= 28) {
            ambientShadowColor = value
            RenderNodeLayerHelper.setAmbientShadowColor(
                renderNode = renderNode,
                ambientShadowColor = value.toArgb()
            )
        }
    }

    override fun getAmbientShadowColor(): Color = ambientShadowColor

    /**
     * Behaves like the ambient setter: below API 28 the call changes nothing.
     */
    override fun setSpotShadowColor(value: Color) {
        if (Build.VERSION.SDK_INT >= 28) {
            spotShadowColor = value
            RenderNodeLayerHelper.setSpotShadowColor(
                renderNode = renderNode,
                spotShadowColor = value.toArgb()
            )
        }
    }

    override fun getSpotShadowColor(): Color = spotShadowColor
    override fun setCameraDistance(value: Float) {
        cameraDistance = value
        renderNode.cameraDistance = -value
    }

    override fun getCameraDistance(): Float = cameraDistance

    override fun isValid(): Boolean = renderNode.isValid

    /**
     * For example, x=10, y=20 and a size of 100x50 give the bounds (10, 20, 110, 70). The pivot is
     * re-centred only when the size actually changes and no explicit pivot has been set.
     */
    override fun setPosition(x: Int, y: Int, size: IntSize) {
        renderNode.setLeftTopRightBottom(
            x,
            y,
            x + size.width,
            y + size.height
        )

        if (this.size != size) {
            if (pivotCentered) {
                renderNode.setPivotX(size.width / 2f)
                renderNode.setPivotY(size.height / 2f)
            }
            this.size = size
        }
    }

    override fun setVisible(value: Boolean) {
        visible = value
    }

    override fun discard() {
        resetDisplayList()
    }

    /**
     * Returns the same Matrix object on every call and overwrites it from the node each time, so a
     * result kept from an earlier call changes too.
     */
    override fun getMatrix(): Matrix = (matrix ?: Matrix().also { matrix = it }).also {
        renderNode.getMatrix(it)
    }

    fun resetDisplayList() {
        DisplayListReset.reset(renderNode)
    }

    /**
     * The recording canvas covers the larger of the layer size and the outline size in each
     * dimension. For example, a 100x80 layer with a 120x60 outline records at 120x80. The draw
     * scope itself still reports the layer size.
     */
    override fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: ViewProfileNavigation,
        block: DrawScope.() -> Unit
    ) {
        val width = size.width
        val proposedWidth = outlineSize.width
        val newWidth = maxOf(width, proposedWidth)

        val height = size.height
        val proposedHeight = outlineSize.height
        val newHeight = maxOf(height, proposedHeight)

        // start is paired with end in the outer finally, so the display list is closed even if the
        // block throws.
        val canvas = renderNode.start(newWidth, newHeight)
        try {
            // The holder's canvas wrapper is pointed at the node's recording canvas, and the draw
            // context is set to this call's density, direction, size and layer. The previous
            // values are saved here so they can be put back afterwards.
            val previousCanvas = canvasHolder.androidCanvas
            val previousAndroidCanvas = previousCanvas.nativeCanvas
            previousCanvas.nativeCanvas = canvas
            val targetSize = size.toSize()
            val drawContext = canvasDrawScope.drawContext
            val previousDensity = drawContext.density
            val previousLayoutDirection = drawContext.layoutDirection
            val previousDrawCanvas = drawContext.canvas
            val previousSize = drawContext.size
            val previousLayer = drawContext.graphicsLayer
            with(drawContext) {
                this.density = density
                this.layoutDirection = layoutDirection
                this.canvas = previousCanvas
                this.size = targetSize
                this.graphicsLayer = layer
            }
            // save and restore keep any transforms or clips the block leaves on the canvas from
            // leaking outside this recording.
            previousCanvas.save()
            try {
                block.invoke(canvasDrawScope)
            } finally {
                previousCanvas.restore()

                with(canvasDrawScope.drawContext) {
                    this.density = previousDensity
                    this.layoutDirection = previousLayoutDirection
                    this.canvas = previousDrawCanvas
                    this.size = previousSize
                    this.graphicsLayer = previousLayer
                }
            }
            previousCanvas.nativeCanvas = previousAndroidCanvas
        } finally {
            renderNode.end(canvas)
        }
        visible = false
    }

    /**
     * Requires the underlying Android canvas to be a DisplayListCanvas, which is what a
     * hardware-accelerated draw provides. Any other canvas makes the cast throw
     * ClassCastException.
     */
    override fun draw(canvas: ComposeCanvas) {
        val c = canvas.toAndroidCanvas() as DisplayListCanvas
        c.drawRenderNode(renderNode)
    }
}
