/*
 * Runs MainApi requests on the io scheduler and delivers results on the Android main thread
 * through success and error callbacks. Each public method subscribes at once and returns the
 * Disposable, which the caller must keep and dispose to stop later callbacks. Only the favorites
 * fetch reshapes its result, joining the pnums into one string.
 */
package app.repository

import api.MainApi
import com.norravel.ashleymadison.xgen.data.model.PnumsResponse
import com.norravel.ashleymadison.xgen.data.model.contact.ContactOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ContactOptionsRepository(private val apiService: MainApi) {

    /**
     * Calls deleteFavorite with pnum; onSuccess takes no value and runs when the call completes
     * without error.
     */
    fun fetchPnum(pnum: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit):Disposable {
        return apiService.deleteFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }



    fun fetchContactOptions(onSuccess: (List<ContactOptions>) -> Unit, onError: (Throwable) -> Unit):Disposable{
        return apiService.getContactOptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }


    /**
     * Fetches one page of favorites and passes onSuccess the joined pnums instead of the list.
     */
    fun fetchPnumList(page: Int, pageSize: Int, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit):Disposable{
        return apiService.getFavorites(page,pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError) { pnumsResponseList->
                sendJoinedPnums(onSuccess,pnumsResponseList)
            }
    }


    /**
     * Called from the subscriber after observeOn, so it runs on the main thread; pnums "a" and "b"
     * give "a,b" and an empty page gives "".
     */
    private fun sendJoinedPnums(onSuccess: (String) -> Unit, pnumsResponseList: List<PnumsResponse>) {
        //add all pnums.
        val arrayList = ArrayList<String?>()
        pnumsResponseList.forEach {
            arrayList.add(it.pnum)
        }
        //With join creating comma separated string that includes all pnums that will be sent.
        val allPnumsString = arrayList.joinToString(",")
        onSuccess(allPnumsString)
    }



    /**
     * Calls addFavorite with pnum, using the same completion-only callback shape as fetchPnum.
     */
    fun fetchPnumInfo(pnum:String, onSuccess: () -> Unit, onError: (Throwable) -> Unit):Disposable{
        return apiService.addFavorite(pnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }


    fun fetchContactOptionsByParams(
        params: HashMap<String, Any?>,
        onSuccess: (List<ContactOptions>) -> Unit,
        onError: (Throwable) -> Unit
    ):Disposable{
        return apiService.updateContactOptions(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError, onSuccess)
    }


}
