package selfie.view

/**
 * @param minFaceRatio minimum acceptable face ratio
 * @param maxFaceRatio maximum acceptable face ratio
 */
class FaceRatioRange(val minFaceRatio: Double, val maxFaceRatio: Double)
