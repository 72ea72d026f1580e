/*
 * Builds the switch child that embeds AuthC inside PmaC. The parent's PmaCState.Auth is cast and
 * unwrapped to its authCState for AuthC, and each new child state is written back by copying the
 * Auth state. The created controller is stored in PmaC's authC property. AuthC's environment
 * forwards API and resource lookups to PmaC's own environment, and forwards navigation requests to
 * PmaC's navigation extension functions. toClose reports true only when PmaC moves to the Main
 * state.
 */
package weltaria.pma.ui.pma.c.impl.children

import ic.design.control.SetStateControllerWithEnv
import ic.design.control.switch_.Child
import ic.design.control.switch_.SwitchControllerWithEnv
import ic.ifaces.condition.Condition

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.address.Address
import weltaria.pma.ui.init.auth.c.AuthC
import weltaria.pma.ui.init.auth.c.AuthCEnv
import weltaria.pma.ui.init.auth.c.AuthCState
import weltaria.pma.ui.init.auth.v.AuthV
import weltaria.pma.ui.init.auth.v.AuthVAsPartOfPma
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goToMainAndFollowRedirect
import weltaria.pma.ui.pma.c.impl.innav.goToPrivacyPolicy
import weltaria.pma.ui.pma.c.impl.innav.goToSelectAddressType
import weltaria.pma.ui.pma.c.impl.innav.goToSelectCity
import weltaria.pma.ui.pma.c.impl.innav.goToSelectDistrict
import weltaria.pma.ui.pma.c.impl.innav.goToSelectHouse
import weltaria.pma.ui.pma.c.impl.innav.goToSelectRegion
import weltaria.pma.ui.pma.c.impl.innav.goToSelectStreet
import weltaria.pma.ui.pma.c.impl.innav.goToTerms
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.res.PmaGuiResources

fun PmaC.AuthChild(): Child<
		PmaV, PmaCState, PmaCEnv,
		PmaCState.Auth, AuthV, AuthCState, AuthCEnv
		> = object : Child<
		PmaV, PmaCState, PmaCEnv,
		PmaCState.Auth, AuthV, AuthCState, AuthCEnv
		>() {
	
	override val parent: SwitchControllerWithEnv<PmaV, PmaCState, PmaCEnv> = this@AuthChild
	
	// This is an unchecked cast, so a parent state other than PmaCState.Auth throws
	// ClassCastException; it only works while the parent is in the Auth state.
	override fun castParentState(parentState: PmaCState): PmaCState.Auth =
		parentState as PmaCState.Auth
	
	override fun initSubject(
		parentSubject: PmaV,
		isActiveCondition: Condition
	): AuthV = AuthVAsPartOfPma(parentSubject, isActiveCondition)
	
	override fun getChildState(parentState: PmaCState.Auth): AuthCState =
		parentState.authCState
	
	// Writes the child's new state back by copying the previous Auth state with childState as the
	// argument to copy.
	override fun getParentState(
		oldParentState: PmaCState.Auth,
		childState: AuthCState
	): PmaCState = oldParentState.copy(childState)
	
	// Also stores the new AuthC in PmaC's authC property so PmaC can reach the live controller;
	// each call replaces the stored reference.
	override fun initController(): SetStateControllerWithEnv<AuthV, AuthCState, AuthCEnv> {
		val c = AuthC()
		authC = c
		return c
	}
	
	override fun initEnvironment(parentEnv: PmaCEnv): AuthCEnv {
		// The presenting controller's environment is captured once, not read from parentEnv
		val environment = this@AuthChild.environment
		return object : AuthCEnv {
			/**
			 * These are custom getters, so every access calls the captured environment again; APIs
			 * and resources are looked up per use, not cached in this object.
			 */
			override val authApi: AuthApi get() = environment.getAuthApi()
			override val addressesApi: AddressesApi get() = environment.getAddressesApi()
			override val profileApi: ProfileApi get() = environment.getProfileApi()
			override val pmaResources: PmaGuiResources get() = environment.getResources()
			
			override fun closeApp() {
				environment.closeApp()
			}
			
			override fun goToSelectRegion(selectedRegionId: Long?) {
				this@AuthChild.goToSelectRegion(selectedRegionId)
			}
			
			override fun goToSelectDistrict(regionId: Long, selectedDistrictId: Long?) {
				this@AuthChild.goToSelectDistrict(regionId, selectedDistrictId)
			}
			
			override fun goToSelectCity(districtId: Long, selectedCityId: Long?) {
				this@AuthChild.goToSelectCity(districtId, selectedCityId)
			}
			
			override fun goToSelectStreet(cityId: Long, selectedStreetId: Long?) {
				this@AuthChild.goToSelectStreet(cityId, selectedStreetId)
			}
			
			override fun goToSelectHouse(streetId: Long, selectedHouseId: Long?) {
				this@AuthChild.goToSelectHouse(streetId, selectedHouseId)
			}
			
			override fun goToSelectAddressType(selectedAddressType: Address.Type) {
				this@AuthChild.goToSelectAddressType(selectedAddressType)
			}
			
			/**
			 * This routes through goToMainAndFollowRedirect on PmaC rather than a plain
			 * main-screen call; a resulting Main state is the one case where toClose returns true.
			 */
			override fun goToMainScreen() {
				goToMainAndFollowRedirect()
			}
			
			override fun goToPrivacyPolicy() {
				this@AuthChild.goToPrivacyPolicy()
			}
			
			override fun goToTerms() {
				this@AuthChild.goToTerms()
			}
		}
	}
	
	// Every other parent state gives false, including states reached through the goToSelect calls
	// above.
	override fun toClose(newParentState: PmaCState): Boolean =
		newParentState is PmaCState.Main
}
