/*
 * Receives a record and queues a PostTask for it on the fragment's container view, so it runs
 * later on the UI thread.
 */
package app.bmi.history

import com.android.module.bmi.db.BMIDataBean
import tasks.PostTask

// Helper classes for lambdas

	class PostBeanAction(private val fragment: BmiTrendsFragment) : (BMIDataBean) -> Unit {
		override fun invoke(bean: BMIDataBean) {
			fragment.binding.container.post(PostTask(1, fragment, bean))
}
}
