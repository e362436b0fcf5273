/*
 * Counts items the current student has not viewed yet, across announcements, assignments and
 * attendance marks, and marks items as viewed. Every read takes the latest list of item-state rows
 * from a DAO listener stream, keeps the rows for the current student's guid, and counts matching
 * guids. Marking an item viewed runs the DAO update on an IO thread.
 */
package com.galrator.powerdata.repositories

import com.galrator.common.extensions.days
import com.galrator.common.runOnIoThread
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.entities.ItemStateEntity
import com.galrator.powerdata.models.Assignment
import com.galrator.powerdata.models.AttendanceMark
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class ItemStateRepository(powerData: PowerData) : BaseRepository(powerData) {

	/**
	 * replay(1).autoConnect() subscribes on the first read and keeps the last emitted list, so
	 * later reads get it at once instead of waiting for a new emission.
	 */
	private val itemStateObservable =
			powerData.db.itemStateDao
					.listenerForItemStates()
					.replay(1)
					.autoConnect()

	/**
	 * Skips the write when the guid is null or not new; the isNew check can itself block for up to
	 * 50 ms.
	 */
	fun setViewed(guid: String?) {
		if (guid == null || !isNew(guid))
			return

		runOnIoThread {
			powerData.db.itemStateDao.updateViewedByGuid(guid)
		}
	}

	/**
	 * Synchronous check for whether an item is new. Blocks thread until itemStateObservable emits,
	 * or for at most 50 ms, after which no items are treated as new.
	 */
	fun isNew(guid: String?)
			= itemStateEntities.any { it.guid == guid }

	fun newAnnouncementCount() = getNewGuidsForCurrentStudent().run {
		powerData.studentRepository.currentStudent?.announcements?.count { this.contains(it.guid) } ?: 0
	}

	/**
	 * With a section guid, only that section's assignments count; an unknown section or no current
	 * student gives 0.
	 */
	fun newAssignmentCount(sectionGuid: String? = null) = getNewGuidsForCurrentStudent().run {
		(if (sectionGuid != null) {
			powerData.studentRepository.currentStudent?.sections?.find { it.guid == sectionGuid }?.assignments
		} else {
			powerData.studentRepository.currentStudent?.sections?.flatMap {
				it.assignments.orEmpty()
			}
		}).orEmpty().count { this.contains(it.guid) }
	}

	fun assignmentRecentNewCount() = getNewGuidsForCurrentStudent().run {
		// A null gradeModified yields null rather than false, so those assignments are dropped;
		// only grades changed within the last 7 days count.
		powerData.assignmentRepository.graded
				.filter { it.gradeModified?.before(7.days.ago) == false }
				.count { this.contains(it.guid) }
	}

	fun assignmentStatusNewCount() = getNewGuidsForCurrentStudent().run {
		// distinct() keeps an assignment that appears in several of these lists from being counted
		// twice.
		with(powerData.assignmentRepository) {
			(incomplete + late + missing).distinct().count { this@run.contains(it.guid) }
		}
	}

	fun assignmentUpcomingNewCount() = getNewGuidsForCurrentStudent().run {
		powerData.assignmentRepository.due.count { this.contains(it.guid) }
	}

	fun newAttendanceMarkCount(sectionGuid: String? = null) = getNewGuidsForCurrentStudent().run {
		(if (sectionGuid != null) {
			powerData.studentRepository.currentStudent?.sections?.find { it.guid == sectionGuid }?.attendanceMarks
		} else {
			powerData.studentRepository.currentStudent?.sections?.flatMap {
				it.attendanceMarks.orEmpty()
			}
		}).orEmpty().count { this.contains(it.guid) }
	}

	/**
	 * With no current student guid this returns an empty list, so every count is 0.
	 */
	private fun getNewGuidsForCurrentStudent() = powerData.studentRepository.currentStudentGuid?.let { guid ->
		itemStateEntities.filter { it.studentGuid == guid }.map { it.guid }
	}.orEmpty()

	/**
	 * If nothing arrives within 50 ms, the fallback emits an empty list, so no item reads as new.
	 */
	private val itemStateEntities: List<ItemStateEntity>
		get() = itemStateObservable.timeout(50, TimeUnit.MILLISECONDS, Observable.just(emptyList<ItemStateEntity>())).blockingFirst()

}
