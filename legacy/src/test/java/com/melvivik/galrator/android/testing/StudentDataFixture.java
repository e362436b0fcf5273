package com.melvivik.galrator.android.testing;

/**
 * One student's data as the district server holds it (its studentDataVOs): a school, a term and a
 * reporting term, a section with its teacher and enrollment, an assignment, an attendance record
 * and a final grade.
 */
final class StudentDataFixture {

    static final String STUDENT_DATA_VOS = "[{"
            + "\"studentDcid\":7001,\"studentId\":501,\"yearId\":26,"
            + "\"student\":{\"dcid\":7001,\"id\":501,\"firstName\":\"Ada\",\"lastName\":\"Lovelace\",\"gradeLevel\":9,"
            + "\"currentGPA\":\"3.8\",\"currentTerm\":\"Q1\",\"currentMealBalance\":12.5,\"startingMealBalance\":20.0},"
            + "\"schools\":[{\"schoolId\":100,\"schoolNumber\":100,\"name\":\"North High\",\"abbreviation\":\"NHS\",\"lowGrade\":9,\"highGrade\":12}],"
            + "\"terms\":[{\"id\":2600,\"abbrev\":\"25-26\",\"title\":\"2025-2026\",\"schoolNumber\":\"100\",\"parentTermId\":0,"
            + "\"startDate\":\"2025-08-20T00:00:00.000+0000\",\"endDate\":\"2026-06-10T00:00:00.000+0000\"}],"
            + "\"reportingTerms\":[{\"id\":31,\"abbreviation\":\"Q1\",\"title\":\"Quarter 1\",\"schoolid\":100,\"termid\":2600,\"yearid\":26,"
            + "\"sendingGrades\":true,\"sortOrder\":1,\"startDate\":\"2025-08-20T00:00:00.000+0000\",\"endDate\":\"2025-10-31T00:00:00.000+0000\"}],"
            + "\"teachers\":[{\"id\":900,\"firstName\":\"Grace\",\"lastName\":\"Hopper\",\"email\":\"hopper@school.example\",\"schoolPhone\":\"555-0100\"}],"
            + "\"sections\":[{\"id\":4100,\"courseCode\":\"MA9\",\"schoolCourseTitle\":\"Algebra I\",\"expression\":\"1(A)\",\"roomName\":\"101\","
            + "\"schoolNumber\":100,\"sectionNum\":\"1\",\"teacherID\":900,\"termID\":2600,\"periodSort\":1,"
            + "\"enrollments\":[{\"id\":5100,\"enrollStatus\":0,\"startDate\":\"2025-08-20T00:00:00.000+0000\",\"endDate\":\"2026-06-10T00:00:00.000+0000\"}]}],"
            + "\"assignmentCategories\":[{\"id\":61,\"name\":\"Homework\",\"abbreviation\":\"HW\",\"gradeBookType\":1}],"
            + "\"assignments\":[{\"id\":8100,\"assignmentid\":8100,\"name\":\"Linear equations\",\"abbreviation\":\"LE\",\"categoryId\":61,"
            + "\"sectionid\":4100,\"pointspossible\":10.0,\"weight\":1.0,\"includeinfinalgrades\":1,\"publishscores\":1,"
            + "\"dueDate\":\"2025-09-15T00:00:00.000+0000\"}],"
            + "\"attendanceCodes\":[{\"id\":71,\"attCode\":\"A\",\"description\":\"Absent\",\"schoolid\":100,\"yearid\":26,\"codeType\":1}],"
            + "\"attendance\":[{\"id\":7300,\"attCodeid\":71,\"schoolid\":100,\"studentid\":501,\"ccid\":5100,\"periodid\":1,"
            + "\"attModeCode\":\"ATT_ModeMeeting\",\"attDate\":\"2025-09-10T00:00:00.000+0000\"}],"
            + "\"finalGrades\":[{\"id\":9100,\"grade\":\"A\",\"percent\":95.0,\"reportingTermId\":31,\"sectionid\":4100,\"storeType\":1}]"
            + "}]";

    private StudentDataFixture() {
    }
}
