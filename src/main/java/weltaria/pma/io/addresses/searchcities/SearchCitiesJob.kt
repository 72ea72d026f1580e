package weltaria.pma.io.addresses.searchcities
