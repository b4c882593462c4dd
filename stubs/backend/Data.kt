// Stand-in for the app's server: the reference data it holds (countries, places, option lists, forms, English texts).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.ZoneOffset

class Country(val id: String, val code: String, val name: String, val phoneCode: String, val postalPattern: String)

object Data {
    /** The member support line that Contact us calls. */
    const val supportPhone = "+1 800 555 0100"
    val countries = listOf(
        Country("1", "us", "United States", "1", "^[0-9]{5}$"),
        Country("2", "ca", "Canada", "1", "^[A-Za-z][0-9][A-Za-z] ?[0-9][A-Za-z][0-9]$"),
        Country("3", "gb", "United Kingdom", "44", "^[A-Za-z]{1,2}[0-9][A-Za-z0-9]? ?[0-9][A-Za-z]{2}$"))

    fun country(code: String?) = countries.firstOrNull { it.code.equals(code, true) }

    /** Postal codes the server can place (a small data set); lookups ignore case and spaces. */
    val places = listOf(
        Place("p1", "us", "10001", "New York", "New York", "NY", 40.7506, -73.9972),
        Place("p2", "us", "11201", "Brooklyn", "New York", "NY", 40.6939, -73.9897),
        Place("p3", "us", "90012", "Los Angeles", "California", "CA", 34.0614, -118.2385),
        Place("p4", "us", "94103", "San Francisco", "California", "CA", 37.7725, -122.4091),
        Place("p5", "us", "60601", "Chicago", "Illinois", "IL", 41.8858, -87.6181),
        Place("p6", "us", "33101", "Miami", "Florida", "FL", 25.7791, -80.1978),
        Place("p7", "ca", "M5V2T6", "Toronto", "Ontario", "ON", 43.6426, -79.3871),
        Place("p8", "ca", "H2X1Y4", "Montreal", "Quebec", "QC", 45.5088, -73.5680),
        Place("p9", "ca", "V6B1A1", "Vancouver", "British Columbia", "BC", 49.2800, -123.1100),
        Place("p10", "gb", "SW1A1AA", "London", "England", "ENG", 51.5010, -0.1416),
        Place("p11", "gb", "M11AE", "Manchester", "England", "ENG", 53.4808, -2.2426))

    private fun norm(s: String?) = s?.replace(" ", "")?.uppercase() ?: ""

    fun place(country: String?, postal: String?): Place? =
        places.firstOrNull { it.country.equals(country, true) && it.postal == norm(postal) }

    /** The nearest known place within 100 miles, or null. */
    fun nearest(lat: Double, lng: Double): Place? =
        places.minByOrNull { Store.miles(lat, lng, it.lat, it.lng) }?.takeIf { Store.miles(lat, lng, it.lat, it.lng) <= 100 }

    val languages = linkedMapOf("en" to "English", "fr" to "French", "es" to "Spanish", "de" to "German")

    /** The account page's time zones; an id is the zone's 1-based place in the list (the app picks by position). */
    val timezones = linkedMapOf("1" to "(GMT-10:00) Hawaii", "2" to "(GMT-09:00) Alaska", "3" to "(GMT-08:00) Pacific Time (US & Canada)",
        "4" to "(GMT-07:00) Mountain Time (US & Canada)", "5" to "(GMT-06:00) Central Time (US & Canada)",
        "6" to "(GMT-05:00) Eastern Time (US & Canada)", "7" to "(GMT-04:00) Atlantic Time (Canada)", "8" to "(GMT-03:30) Newfoundland",
        "9" to "(GMT+00:00) London, Dublin, Lisbon", "10" to "(GMT+01:00) Paris, Berlin, Madrid, Rome")

    val relationshipStatus = linkedMapOf("3" to "Man seeking a woman", "4" to "Woman seeking a man",
        "5" to "Man seeking a man", "6" to "Woman seeking a woman")

    /** Seeking ids of the legacy profile: 1 AFSM, 2 AMSF, 3 SMSF, 4 SFSM, 5 MSM, 6 FSF. */
    val seeking = linkedMapOf("1" to "Attached female seeking male", "2" to "Attached male seeking female",
        "3" to "Single male seeking female", "4" to "Single female seeking male", "5" to "Male seeking male", "6" to "Female seeking female")

    /** Western star signs by the last day (month * 100 + day) of each. */
    private val signs = listOf(119 to "Capricorn", 218 to "Aquarius", 320 to "Pisces", 419 to "Aries", 520 to "Taurus", 620 to "Gemini",
        722 to "Cancer", 822 to "Leo", 922 to "Virgo", 1022 to "Libra", 1121 to "Scorpio", 1221 to "Sagittarius", 1231 to "Capricorn")

    fun horoscope(dob: LocalDate) = signs.first { dob.monthValue * 100 + dob.dayOfMonth <= it.first }.second

    fun seeksGender(seekingId: String) = if (seekingId in listOf("1", "4", "5")) "male" else "female"

    val interests = linkedMapOf("1" to "Long-term affair", "2" to "Short-term fling", "3" to "Online chat",
        "4" to "Travel companion", "5" to "Open to anything")

    val discreetPersona = listOf(
        mapOf("value" to "1", "label" to "Curious", "description" to "You're cautious and feeling things out."),
        mapOf("value" to "2", "label" to "Experienced", "description" to "You know what you want and keep it private."),
        mapOf("value" to "3", "label" to "Adventurous", "description" to "You're open to new experiences."))

    val details = linkedMapOf(
        "limits" to linkedMapOf("" to "Not specified", "1" to "To be determined", "2" to "Something short term", "3" to "Anything goes"),
        "body_type" to linkedMapOf("1" to "Slim", "2" to "Average", "3" to "Athletic", "4" to "A few extra pounds"),
        "ethnicity" to linkedMapOf("1" to "Asian", "2" to "Black", "3" to "Hispanic", "4" to "White", "5" to "Other"),
        "hair_color" to linkedMapOf("1" to "Black", "2" to "Brown", "3" to "Blonde", "4" to "Red", "5" to "Grey"),
        "eye_color" to linkedMapOf("1" to "Brown", "2" to "Blue", "3" to "Green", "4" to "Hazel"),
        "height" to (150..200 step 5).associate { "$it" to "$it cm" }, "weight" to mapOf("" to "Not specified") + (45..120 step 5).associate { "$it" to "$it kg" })

    val quickReplies = linkedMapOf("1" to "Thanks for your message! I'll get back to you soon.",
        "2" to "Thanks, but I don't think we're a match.", "3" to "Sorry, I'm seeing someone right now.", "4" to "")

    val reportReasons = listOf("fake" to "Fake profile", "scam" to "Scam or fraud", "offensive" to "Offensive content", "underage" to "Underage")

    val blurs = listOf(mapOf("id" to "1", "name" to "Light", "rad" to 4, "sigma" to 2),
        mapOf("id" to "2", "name" to "Medium", "rad" to 8, "sigma" to 4), mapOf("id" to "3", "name" to "Strong", "rad" to 16, "sigma" to 8))

    /** The photo editor's masks in the order of its buttons (line, mask, colour mask): id, name, ARGB colour of its shape. */
    val masks = listOf(Triple("1", "Line", 0xFF000000.toInt()), Triple("2", "Mask", 0xFF424242.toInt()), Triple("3", "Colour mask", 0xFFE91E63.toInt()))

    val creditPackages = listOf(
        listOf("credits", "android_100credits", "pkg100", "100 Credits", "59.00", "100", "$59.00", "USD", "0.59", "Basic"),
        listOf("credits", "android_500credits", "pkg500", "500 Credits", "199.00", "500", "$199.00", "USD", "0.40", "Classic"),
        listOf("credits", "android_1000credits", "pkg1000", "1000 Credits", "289.00", "1000", "$289.00", "USD", "0.29", "Elite"))
        .map { p -> linkedMapOf("type" to p[0], "store_product_id" to p[1], "packageId" to p[2], "packageName" to p[3],
            "package_price" to p[4], "number_of_credits" to p[5], "amount_displayed" to p[6], "display_currency" to p[7],
            "average_displayed" to p[8], "title" to p[9], "description" to "${p[5]} credits", "is_recommended" to (p[2] == "pkg500"),
            "features" to listOf("Send messages", "Open collect messages"), "eligible_for_upsell" to false) }

    val subscriptionPackages = listOf(linkedMapOf("type" to "subscription", "store_product_id" to "mic_monthly_sub_android_1",
        "packageId" to "mic1", "package_price" to "19.99", "amount_displayed" to "$19.99", "display_currency" to "USD", "offerId" to ""))

    /** The MIC cancellation page (GET v5/packagecontent/mic/purchase-history templateContent). */
    val micCancellation = mapOf("cancellationPopup" to mapOf("title" to "Before you cancel",
        "benefits" to listOf(mapOf("text" to "Unlimited messages"), mapOf("text" to "Priority in inboxes")),
        "notice" to mapOf("title" to "You keep your benefits", "description" to "until the end of this billing period."),
        "customerSupport" to mapOf("title" to "Questions?", "description" to "Call us", "phone" to "1-800-000-0000"),
        "confirmCTA" to "Cancel subscription", "cancelCTA" to "Keep subscription"))

    /** The combo page (GET /v5/packages/android templateContent): credit packs alone or with a Message Plus subscription. */
    val combo = mapOf("tabs" to listOf(mapOf("id" to "single", "name" to "Credits"), mapOf("id" to "combo", "name" to "Credits + Message Plus")),
        "defaultTab" to "single", "tabPanels" to mapOf("single" to mapOf("packages" to creditPackages),
            "combo" to mapOf("packages" to creditPackages, "subscriptionBlock" to mapOf("title" to "Message Plus",
                "benefits" to listOf("Unlimited messages"), "packageId" to "mic1", "type" to "subscription",
                "storeProductId" to "mic_monthly_sub_android_1", "isEligibleForPurchase" to true))))

    /** A lifecycle offer (BFF /v1/notifications): a discounted credit pack sold on Play. */
    val lifecycleOffer = mapOf("notificationType" to "lifecycle_offer", "bannerImage" to "20", "tagline" to "Just for you",
        "title" to "[product] for [price], [percent] off", "benefitsTitle" to "Credits let you", "benefits" to emptyList<Any>(),
        "cta" to "Get the offer", "disclaimer" to listOf("Charged in [currency]. Ends [date]."), "offerId" to "lo100",
        "product" to "500 Credits", "discount" to "20%", "storeProductId" to "android_500credits_lo100", "legalTerms" to "terms")

    /** Offer templates by id (BFF /v1/offers/template/{id}); their packages are Play products. */
    val offers = mapOf("boost" to mapOf("title" to "Boost your profile", "disclaimers" to listOf("Prices in [currency]."),
        "packages" to listOf(mapOf("title" to "1 hour", "cta" to "Boost for [price]", "storeProductId" to "android_boost_1h"),
            mapOf("title" to "3 hours", "cta" to "Boost for [price]", "storeProductId" to "android_boost_3h"))),
        "rebuy-popup" to mapOf("canHaveBonusUpsell" to true, "defaultPackageId" to "pkg500", "template" to mapOf("packages" to
            creditPackages.map { mapOf("packageId" to it["packageId"], "storeProductId" to it["store_product_id"],
                "creditsAmount" to (it["number_of_credits"] as String).toInt(), "isRecommended" to it["is_recommended"]) })))

    /** The gifts a member can send with a message (Play products): product id, name, line under it, ARGB colour of its picture. */
    val gifts = listOf(listOf("android_gift_rose", "Red rose", "A single long-stemmed rose", 0xFFD32F2F.toInt()),
        listOf("android_gift_chocolates", "Chocolates", "A box of fine chocolates", 0xFF6D4C41.toInt()),
        listOf("android_gift_champagne", "Champagne", "A bottle to share", 0xFFFBC02D.toInt()),
        listOf("android_gift_teddy", "Teddy bear", "Something soft to hold", 0xFF8D6E63.toInt()))

    /** The gift sheet's offer template (BFF /v1/offers/template/gifts-popup); each gift's picture is served under [baseUrl]. */
    fun giftsOffer(baseUrl: String) = mapOf("title" to "Send a gift", "subtitle" to "Pick a gift to send with your message.",
        "inputHint" to "Add a note (optional)", "packages" to gifts.map { (id, name, line) ->
            mapOf("title" to name, "description" to line, "imageUrl" to "${baseUrl}gifts/$id.png", "storeProductId" to id) })

    /** Ads by placement id (BFF /v1/ads/placement/{id}). */
    val ads = mapOf("account_deletion" to mapOf(
        "content" to mapOf("id" to "ad-77", "name" to "Travel", "cta" to "Learn more", "imageUrl" to "https://ads.example/travel.png",
            "clickUrl" to "https://ads.example/travel", "messageTop" to "Your account has been deleted.", "advertisement" to "Advertisement",
            "disclaimer" to "You will leave the app.", "about" to "About Ad", "report" to "Report Ad",
            "aboutText" to "This ad was chosen by your location and language.", "ok" to "OK"),
        "reportAd" to mapOf("title" to "Why are you reporting this ad?",
            "reportReasons" to mapOf("options" to listOf(mapOf("label" to "Offensive", "value" to "offensive"),
                mapOf("label" to "Misleading", "value" to "misleading"), mapOf("label" to "Not relevant", "value" to "irrelevant")),
                "defaultValue" to "irrelevant"),
            "comment" to mapOf("placeholder" to "Comment (optional)"), "submitButton" to "Submit")))

    val contactTopics = listOf(
        mapOf("id" to "account", "text" to "My account", "topics" to listOf(
            mapOf("id" to "login", "text" to "I can't log in"), mapOf("id" to "delete", "text" to "Deleting my account"))),
        mapOf("id" to "billing", "text" to "Billing and credits", "topics" to listOf(mapOf("id" to "charge", "text" to "A charge I don't recognise"))),
        mapOf("id" to "safety", "text" to "Safety", "topics" to listOf(mapOf("id" to "report", "text" to "Report a member"))))

    private fun qa(vararg p: Pair<String, String>) = p.map { mapOf("q" to it.first, "a" to it.second) }

    val faq = linkedMapOf(
        "TitleLinks" to mapOf("categories" to "Categories", "privacy" to "Privacy", "am_features" to "Features",
            "membership_bill" to "Membership and billing", "privacy_by_design" to "Privacy by design",
            "security_and_privacy" to "Security and privacy tips", "account_settings" to "Account settings"),
        "SecurityAndPrivacyTips" to qa("How do I keep my account safe?" to "Use a strong password and turn on two-factor authentication."),
        "PrivacyByDesign" to qa("Who can see my private photos?" to "Only members you give your private key to."),
        "TakeControlOfAccountSettings" to qa("How do I hide my profile?" to "Turn on Hide my profile in Privacy settings."),
        "AshleyMadisonFeatures" to qa("What is a wink?" to "A free way to show interest in a member."),
        "MembershipAndBilling" to qa("What are credits?" to "Credits pay for starting conversations and opening collect messages."),
        "RequestString" to qa("How do I contact support?" to "Use Contact us in the Help menu."))

    private val deleteAccount = """{"deleteaccount":{"deleteAccountPage":{"title":"Delete account","subTitle":"We're sorry to see you go",
            "description":["Your profile, photos and messages are removed.","This cannot be undone."],"disclaimer":"Unused credits are lost.",
            "cta":{"deleteMyAccount":"Delete my account","problemContactUs":"Having a problem? Contact us"}},
            "confirmModal":{"title":"Delete your account?","description":["Your account is deleted <b>for good</b>."],"cta":{"yes":"Yes, delete it","no":"No, keep it"}},
            "endModal":{"title":"Your account is deleted","description":["Thank you for being a member."],"cta":"OK"}}}"""

    private const val VERIFY_LEGAL = """"legalHowDataUsed":"How is my data used?","legalModels":"Models are shown for illustration only.",
        "legalThirdPartyPartnerNotice":"An independent verification service checks your identity for us.""""

    private val selfieModal = """{"title":"Verify yourself with a selfie","subtitle":"Real people, real connections",
        "description":"A quick video selfie earns you <i>Selfie-Verified</i> status.","cta":"Verify Now","tooltipTitle":"How is my data used?",
        "tooltipText":"An independent verification service keeps your selfie for up to 12 months, only to verify you. It never shows on your profile.",
        "benefits":{"one":{"title":"Genuine connections","description":"Members prefer profiles with a Verified badge."},
            "two":{"title":"A badge of trust","description":"<i>Verified</i> profiles are trusted more."},
            "three":{"title":"Get noticed","description":"Verified profiles rank higher in Discover."}},
        "disclaimers":{"models":"Models are shown for illustration only.",
            "thirdParty":"An independent verification service checks your identity for us."}}"""

    /** English texts by translation path (TranslationType's keys) or BFF namespace, with the fields each screen reads. */
    val translations: Map<String, JsonObject> = mapOf(
        "common" to """{"ok":"OK","cancel":"Cancel","error":"Something went wrong. Please try again."}""",
        "messaging" to """{"inbox":"Inbox","sent":"Sent","winks":"Winks","requests":"Requests"}""",
        "paywall" to """{"accountSignUp":{"title":"Stand out from the start","description":["Get credits","to message members"],
            "buy":"Buy credits","cancel":"Not now","legal":"Credits never expire."},"postSignUp":{"title":"Members are waiting",
            "description":["Buy credits","to start chatting"],"buy":"Buy credits","cancel":"I'll upgrade later","legal":"Credits never expire."},
            "requestPrivateKey":{"title":"Want to see more?","description":"Buy credits to ask for this member's private photos.",
            "disclaimer":"Credits never expire.","cta":"Buy credits"},
            "sendPrivateKey":{"title":"Share your private photos","description":"Buy credits to send your private photos to this member.",
            "disclaimer":"Credits never expire.","cta":"Buy credits"},
            "quickActionsCta":{"header":"Start a conversation","description":"Buy credits to message this member.",
            "disclaimer":"Credits never expire.","cta":"Buy credits"},
            "viewedMe":{"header":"See who viewed you","description":"Buy credits to see every member who viewed your profile.",
            "cta":"Buy credits"}}""",
        "sign-in" to """{"error":"Sign-in is temporarily unavailable. Please try again later.",
            "errors":{"unavailable":"Sign-in is temporarily unavailable. Please try again later."}}""",
        "profile-not-found" to """{"profileNotAvailable":{"title":"This profile is no longer available",
            "description":"The member may have hidden or closed their profile.","ctaDiscover":"Discover other members","cta":"OK",
            "ctaLearnMore":"Learn more","intercomArticleId":"1001","link":"Why profiles disappear"},
            "profileSuspended":{"description":"Your account has been suspended.","ctaLearnMore":"Learn more"},
            "profileSuspendedVerification":{"description":"Your account is on hold until you verify your identity.","cta":"Verify now"}}""",
        "protect-yourself-modal" to """{"protectYourselfModal":{"title":"Protect yourself from scams",
            "benefit1":"Never send money to someone you have not met.","benefit2":"Keep conversations on the site.",
            "benefit3":"Do not share your passwords or codes.","benefit4":"Report members who ask for money.","cta":"Go back"}}""",
        "private-key" to """{"send_private_key":"Send my private photos","attach_my_private_key":"Attach my private key",
            "send_private_key_request":"Ask for private photos","key_requested":"Private photos requested",
            "request_access":"Request access to private photos","request_sent":"Request Sent","request_private_key":"Request private photos"}""",
        "delete-account-info" to deleteAccount,
        "splash-screen" to """{"splashScreen":{"tagline":"Where desire meets discretion","trademark":"TM","signupButton":"Join now",
            "loginButton":"Log in","altLoginButton":"Already a member? Log in","signupWithAmButton":"Sign up with e-mail",
            "googleSignInButton":"Continue with Google"}}""",
        "landing" to """{"landing":{"log_in":"Log in","username":"Username or e-mail","password":"Password",
            "login_incorrect":"Your username or password is not correct. Please try again.",
            "check_connection":"Please check your network connection and try again.",
            "account_suspend":"Your account has been suspended. Please contact us.",
            "username_not_empty":"Please enter your username","username_not_email":"Please enter a username, not an e-mail address",
            "password_not_empty":"Please enter your password","resetPassword":{"text":"Forgot your username or password?"},
            "signup":{"notAMemberText":"Not a member?","signUpText":"Sign up"},"forgot_your_uname_pass":"Forgot your username or password?",
            "enter_email_reset":"Enter the e-mail address of your account. We will send you your username and a link to reset your password.",
            "email_enter":"E-mail address","continue":"Continue","back_to_login":"Back to log in",
            "email_not_empty":"Please enter your e-mail address",
            "valid_email":"Please enter a valid e-mail address","oops":"Oops!","try_again":"Please try again."}}""",
        "otp" to """{"otp":{"smsVerify":{"title":"What's your phone number?",
            "description":"<p>We send a code to your phone to confirm it is yours.</p>",
            "enterNumber":"Enter number","phoneNumber":{"labelWithHint":"Phone number*"},"cancelButton":"Cancel","nextButton":"Next",
            "securityMessage":"We never share your number and it is not shown on your profile."},
            "smsEnterCode":{"title":"Enter your confirmation code","confirmationCode":{"header":"Confirmation code"},
            "sentCodeMessage":"We sent a code to {maskedPhoneNumber}","haveNotReceivedMessage":"No code? You can ask for a new one after 30 seconds.",
            "requestCodeNewButton":"Request a new code","newCodeSentMessage":"A new code is on its way.",
            "codeExpiryText":"Code expires in <span>{timer}</span>",
            "cancelButton":"Cancel","confirmButton":"Confirm"},
            "smsVerifySuccess":{"title":"Thanks!","content":"<p>Your phone number is confirmed.</p>","actionButton":"Got it"}}}""",
        "age-verify-screen" to """{"ageVerifyScreen":{"title":"Please verify your age",
            "text":"The law where you live asks us to check your age. It is quick and secure.",
            "btnText":"Verify Now",$VERIFY_LEGAL,"tooltipTitle":"We keep your data for at most 14 days.",
            "tooltipText":"A verification service keeps your selfie and ID only to check your age. Video selfies never show on your profile.",
            "error":"Something went wrong. Please try again.","errorDialogTitle":"Verification Error",
            "errorDialogMessage":"We could not update your verification status. Log in again to finish verifying.",
            "errorDialogBtn":"Log Out and Retry"}}""",
        "boost" to """{"offers":{"boost":{"popup":{"subText":"Boost remaining"}}}}""",
        "collect-message" to """{"collectMessage":{"message_free":"Message me for free","collect_message":"Collect message",
            "priority_message_type":"Priority messages are shown above collect messages","free_collect_message":"Reply for free"}}""",
        "dating-safety-tip" to """{"datingSafetyTip":{"male":{"title":"Stay safe while you chat",
            "body":"Keep the conversation here until you trust your match, and look for members with a <strong>Verified</strong> badge."},
            "female":{"title":"Have fun and stay safe",
            "body":"Think twice before you share <strong>any</strong> photos, details or contact information."}}}""",
        "delete-account" to deleteAccount,
        "discover" to """{"discover":{"searchFilters":{
            "gender":{"label":"Interested in","description":"Who are you looking for? You can choose both."},
            "elreTo":{"header":"Discreet Match","label":"Discreet Match","description":"Match with members who value discretion as you do."},
            "nonMonogamy":{"label":"Only non-monogamy"},"isVerified":{"label":"Verified members only"},"weightRange":{"label":"Weight"},
            "advancedFilters":{"paywall":{"title":"Unlock advanced filters","description":"Upgrade to search with more filters.",
            "cta":"Unlock now"}}},
            "noMatches":{"title":"No matches found. Try widening your search.","suggestion":"You might also like"}}}""",
        "edit-profile" to """{"editProfile":{"relationshipStatus":{"labelAlt":"I am a"},"detailsSection":"Details"}}""",
        "email-verification-popup" to """{"header":"Thanks! Just one more thing",
            "body":"We sent an e-mail to %s. Please follow the link in it to verify your address.",
            "legal":"Wrong address? You can change it in your account information.","button":"Resend e-mail"}""",
        "fraud-new-advisory" to """{"fraudNewAdvisory":{"title":"Watch out for scams",
            "description":"Never send money or gift cards to a member, and report anyone who asks for them."}}""",
        "profile" to """{"profile":{"report":{"profile":"Report profile"}}}""",
        "profile-verification" to """{"profileVerification":{"popover":{"govIdTitle":"Verified Member",
            "govIdText":"<strong>{nickname}</strong> has verified their profile with a government ID.",
            "selfie":{"title":"Selfie-Verified Member","text":"<strong>{nickname}</strong> has verified their profile with a selfie."}},
            "modal":{"selfie":{"male":$selfieModal,"female":$selfieModal}}}}""",
        "report-profile" to """{"report-new":{"thanks":"Thanks for your report","success":"We will review this member."}}""",
        "tam-notification-modal" to """{"tamNotificationModal":{"title":"What's new","button":"Close",
            "content":"<p>Your status now says who you are and who you are seeking.</p><p>Discover has a new filter: Only non-monogamy.</p>"}}""",
        "verify-profile" to """{"verify-profile":{"title":"Verify your profile","note":"Make better connections",
            "text":"Verifying your profile is quick, free and earns you a badge.","benefitVerifiedStatus":"Earn <i>Verified</i> status",
            "benefitMoreViews":"More profile views*","benefitBuildTrust":"Build trust faster","btnText":"Verify Now",$VERIFY_LEGAL,
            "legalMoreViews":"*Verified members get more profile views than members who are not verified.",
            "tooltipText":"Your selfie and ID are kept by an independent verification service for up to 12 months, only to verify your identity.",
            "tooltipRememberText":"Video selfies stay private and are never added to your profile.","noBadgeText":"Verify profile",
            "error":"Looks like something went wrong. Please try again."}}""")
        .mapValues { JsonParser.parseString(it.value).asJsonObject } +
        ("discreet-match" to gson.toJsonTree(mapOf("discreetPersona" to discreetPersona.associate {
            "matchLevel${it["value"]}" to mapOf("label" to it["label"], "description" to it["description"]) })).asJsonObject)

    fun step(id: String, type: String, label: String, rules: Map<String, Any?>? = null, options: List<Map<String, String>>? = null,
             default: String = "", format: String? = null) = linkedMapOf("id" to id, "name" to id, "label" to label, "type" to type,
        "defaultValue" to default, "rules" to rules, "options" to options, "format" to format).filterValues { it != null }

    private fun rule(required: String, pattern: String = "", patternMessage: String = "", api: String? = null,
                     apiFields: List<String> = emptyList(), extra: Map<String, Any?> = emptyMap()) =
        linkedMapOf<String, Any?>("required" to required, "pattern" to mapOf("value" to pattern, "message" to patternMessage),
            "api" to mapOf("endpoint" to (api ?: ""), "fields" to apiFields)) + extra

    /** The BFF v3 sign-up form for a country; Google sign-up (authType oauth) has no e-mail or password step. */
    fun signupForm(countryCode: String, oauth: Boolean): Map<String, Any> {
        val country = country(countryCode) ?: countries.first()
        val fmt = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")
        val adult = LocalDate.now(ZoneOffset.UTC).minusYears(18).format(fmt)
        val first = listOf(
            step("relationshipStatus", "select", "I am a", rule("Please tell us what you are looking for"),
                relationshipStatus.map { mapOf("value" to it.key, "label" to it.value) }),
            step("dob", "date", "Date of birth", rule("Please enter your date of birth", extra = mapOf(
                // The app fails a date later than minDate (youngest allowed) or earlier than maxDate (oldest allowed).
                "invalidDate" to "Please enter a valid date", "minDate" to mapOf("value" to adult, "message" to "You must be 18 or older to join"),
                "maxDate" to mapOf("value" to "01/01/1900", "message" to "Please enter a valid date"))), format = "MM/DD/YYYY"),
            step("country", "select", "Country", rule("Please choose your country"),
                countries.map { mapOf("value" to it.code, "label" to it.name) }, country.code),
            step("postalCode", "text", "Postal code", rule("Please enter your postal code", country.postalPattern,
                "Please enter a valid postal code", "/v1/signup/validate/postal-code", listOf("country", "postalCode"))),
            step("next", "submit", "Continue"))
        val account = listOfNotNull(
            step("username", "username", "Username", rule("Please choose a username", "^[A-Za-z0-9_]{3,20}$",
                "Usernames are 3 to 20 letters, digits or underscores", "/v1/signup/validate/username", listOf("username"))),
            if (oauth) null else step("email", "email", "E-mail", rule("Please enter your e-mail address", "^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$",
                "Please enter a valid e-mail address", "/v1/signup/validate/email", listOf("email"))),
            if (oauth) null else step("password", "password", "Password", rule("Please choose a password",
                extra = mapOf("minLength" to mapOf("value" to "8", "message" to "Passwords have at least 8 characters")))),
            step("terms", "checkbox", "I agree to the Terms and Privacy Policy", rule("Please agree to the terms to continue")),
            step("submit", "submit", "Join now"))
        return mapOf("formSteps" to listOf(mapOf("header" to "Tell us about you", "body" to first, "footer" to emptyList<String>()),
            mapOf("header" to "Create your account", "body" to account, "footer" to listOf("Your privacy is our priority."))))
    }

    fun twoFactorCountries() = countries.map { mapOf("iso_code" to it.code.uppercase(), "name" to it.name, "country_phone_code" to it.phoneCode) }
}
