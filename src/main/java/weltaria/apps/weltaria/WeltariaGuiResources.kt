/*
 * Gives PMA UI code the app's look in one object: font weights, a fixed color palette, a card
 * corner radius, one layout switch and the onboarding pages. Fonts are read from guiPlatform on
 * each access. Colors are built once. The onboarding pages are rebuilt on every read.
 */
package weltaria.apps.weltaria

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.impl.guiPlatform
import ic.storage.res.getResImage
import ic.struct.list.List

import weltaria.pma.ui.init.onboarding.res.OnboardingPage
import weltaria.pma.ui.init.onboarding.res.OnboardingResources
import weltaria.pma.ui.res.PmaGuiColorResources
import weltaria.pma.ui.res.PmaGuiDimensionResources
import weltaria.pma.ui.res.PmaGuiFontResources
import weltaria.pma.ui.res.PmaGuiResources
import weltaria.pma.ui.res.conf.PmaGuiConfig

/**
 * The Weltaria look: the platform's fonts, a blue title on white, and three onboarding pages.
 */
internal object WeltariaGuiResources : PmaGuiResources {

	/**
	 * Weights 300 and 400 map to the platform's default font, and 500, 600 and 800 to its bold
	 * font.
	 */
	override val fnt = object : PmaGuiFontResources {
		override val w300: Font get() = guiPlatform.resources.defaultFont
		override val w400: Font get() = guiPlatform.resources.defaultFont
		override val w500: Font get() = guiPlatform.resources.defaultBoldFont
		override val w600: Font get() = guiPlatform.resources.defaultBoldFont
		override val w800: Font get() = guiPlatform.resources.defaultBoldFont
	}

	/**
	 * Several roles share one value, so changing a look means editing every copy. tumbler,
	 * loadingIndicator, link and mainContent match, as do bad and contentBad, and mineMessage and
	 * lighterAccent. card, cardNeutral, solidInput, notMineMessage, notMyComment, commentsInput,
	 * surveyCard and votingCard match too.
	 */
	override val clr = object : PmaGuiColorResources {
		override val transparentBackground = Color(0x80000000)
		override val tumbler = Color(0xff2f6fd0)
		override val loadingIndicator = Color(0xff2f6fd0)
		override val good = Color(0xff2e9e4f)
		override val cardGood = Color(0xffe3f5e8)
		override val bad = Color(0xffd0342c)
		override val cardBad = Color(0xfffbe3e1)
		override val warning = Color(0xffe8900c)
		override val cardNeutral = Color(0xfff2f4f7)
		override val contentBad = Color(0xffd0342c)
		override val cardOutlineBad = Color(0xffe9a19c)
		override val isTitleLight = true
		override val titleBackground = Color(0xffe6eefb)
		override val titleButtonBackground = Color(0xffffffff)
		override val link = Color(0xff2f6fd0)
		override val article = Color(0xffffffff)
		override val textHint = Color(0xff8e8e93)
		override val mainContent = Color(0xff2f6fd0)
		override val card = Color(0xfff2f4f7)
		override val solidInput = Color(0xfff2f4f7)
		override val mineMessage = Color(0xffd8e6fb)
		override val notMineMessage = Color(0xfff2f4f7)
		override val avatarColor = Color(0xff9db7e0)
		override val lighterAccent = Color(0xffd8e6fb)
		override val buttonInactive = Color(0xffb8c2cc)
		override val notMyComment = Color(0xfff2f4f7)
		// interviewDivider, chatInputOutline and handle share one value.
		override val interviewDivider = Color(0xffd1d5db)
		override val commentsInput = Color(0xfff2f4f7)
		override val chatInputOutline = Color(0xffd1d5db)
		override val handle = Color(0xffd1d5db)
		override val chatAvatarOutline = Color(0xffffffff)
		override val cardOutline = Color(0xffe5e7eb)
		override val surveyCard = Color(0xfff2f4f7)
		// interviewPopup and interviewText share one value.
		override val interviewPopup = Color(0xff1c1c1e)
		override val interviewPopupText = Color(0xffffffff)
		override val interviewText = Color(0xff1c1c1e)
		override val votingCard = Color(0xfff2f4f7)
	}

	override val dim = object : PmaGuiDimensionResources {
		override val cardCornersRadius = 12f
	}

	override val conf = object : PmaGuiConfig {
		override val toShowSeparatorBelowContactGroups = true
	}

	/**
	 * This is a getter, so every read builds new pages and calls getResImage again for the three
	 * images. No page has a parallax image.
	 */
	override val onboardingResources get() = OnboardingResources(
		List(
			OnboardingPage(
				image = getResImage("weltaria/pma/images/onboarding1"),
				parallaxImage1 = null,
				titleText = "Ваш будинок у телефоні",
				bodyText = "Рахунки, заявки та новини вашого будинку в одному застосунку"
			),
			OnboardingPage(
				image = getResImage("weltaria/pma/images/onboarding2"),
				parallaxImage1 = null,
				titleText = "Заявки та чат",
				bodyText = "Створюйте заявки й спілкуйтеся з виконавцями"
			),
			OnboardingPage(
				image = getResImage("weltaria/pma/images/onboarding3"),
				parallaxImage1 = null,
				titleText = "Голосування та опитування",
				bodyText = "Беріть участь у рішеннях вашого будинку"
			)
		)
	)

}
