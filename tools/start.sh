#!/usr/bin/env bash
# Starts the app under Robolectric as Android's launcher would (test class StartApp): the score-feed
# replacement on 127.0.0.1, the database replacement seeded from a JSON file, the launcher entry,
# then prints the texts on screen and saves target/screen.png.
# Usage: tools/start.sh [database.json] [scores.json] [SplashScreen|AdminPanel]
set -euo pipefail
cd "$(dirname "$0")/.."
db=$(realpath "${1:-stubs/data/database.json}")
scores=$(realpath "${2:-stubs/data/scores.json}")
entry=${3:-SplashScreen}
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dfirebase.database="$db" -Dlivescore.data="$scores" -Dstart.entry="$entry"
