#!/bin/bash
# tools/run.sh test : installs what is missing (aapt, android-framework-res), builds, starts the
#                     portal's replacement and runs the tests.
# tools/run.sh app  : the same build, then starts the app's launcher activity under Robolectric
#                     with the portal's replacement running, and prints the screen it shows.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
case "${1:-test}" in
  test) mvn -B test ;;
  app)  mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false ;;
  *)    echo "usage: $0 [test|app]" >&2; exit 2 ;;
esac
